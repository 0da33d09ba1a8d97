/*
 * Supplies list rows for category objects, each showing the item's icon resource and name. getView
 * reuses a recycled row when the list passes one in, reading its cached child views from the row's
 * tag, and inflates the row layout only when none is given. The list handed to the constructor is
 * shared with the ArrayAdapter base and read directly by position.
 */
package apps.edu.reading.practice.usmle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.object.CategoryObject;

import java.util.ArrayList;

/**
 * Rows of app categories, each with its icon (img_icon) and name (tvw_name).
 */
public class CategoriesAdapter extends ArrayAdapter<CategoryObject> {

	/**
	 * Caches the two child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public class ViewHolder {
		public ImageView imgIcon;
		public TextView tvwName;
	}

	private ArrayList<CategoryObject> mList;
	private int rowLayout;
	private LayoutInflater inflater;

	public CategoriesAdapter(Context context, int rowLayout, ArrayList<CategoryObject> list) {
		super(context, rowLayout, list);
		this.rowLayout = rowLayout;
		this.mList = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// Only rows made in this branch get a holder tag, so the else branch assumes any recycled
		// row came from this adapter.
		if (convertView == null) {
			vi = inflater.inflate(rowLayout, parent, false);
			holder = new ViewHolder();
			holder.imgIcon = (ImageView) vi.findViewById(R.id.img_icon);
			holder.tvwName = (TextView) vi.findViewById(R.id.tvw_name);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// getIcon must return a drawable resource id, since it goes straight to setImageResource.
		holder.imgIcon.setImageResource(mList.get(position).getIcon());
		holder.tvwName.setText(mList.get(position).getName());
		return vi;
	}
}

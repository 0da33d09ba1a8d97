/*
 * Shows a list of PracticeListObject items as rows numbered from 1, each with its point value,
 * question count and status text. The status string drives the row's look. The exact value "not
 * practice" selects the plain background and the grey icon, and any other value selects the
 * alternative background and the blue icon. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package apps.edu.reading.practice.usmle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.layout.ChildRelative;
import apps.edu.reading.practice.usmle.object.PracticeListObject;

import java.util.ArrayList;
import java.util.List;

public class PracticeListAdapter extends BaseAdapter {

	public class ViewHolder {

		public ImageView imgArrow;
		public ImageView imgPracticeStatus;
		/**
		 * The row's root container, whose background getView switches by status.
		 */
		public ChildRelative itemPracticeList;
		public TextView tvwPracticeNumber, tvwQuestionQuantity, tvwTime, tvwPoints;

	}
	
	private List<PracticeListObject> practiceList = new ArrayList<PracticeListObject>();

	private Context mContext;
	private LayoutInflater inflater = null;


	// *************Methods*********************

	public PracticeListAdapter(Context context, List<PracticeListObject> list) {

		this.practiceList = list;
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return practiceList.size();
	}

	@Override
	public Object getItem(int position) {

		return practiceList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The object's id is used as the row id, while the number shown on screen comes from
		// position + 1.
		return practiceList.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.practice_list_adapter, null);
			holder = new ViewHolder();

			holder.itemPracticeList = (ChildRelative) vi.findViewById(R.id.practice_list_item);
			holder.imgPracticeStatus = (ImageView) vi.findViewById(R.id.img_practice_status);
			holder.imgArrow = (ImageView) vi.findViewById(R.id.img_arrow);
			holder.tvwPracticeNumber = (TextView) vi.findViewById(R.id.tvw_practice_number);
			holder.tvwQuestionQuantity = (TextView) vi.findViewById(R.id.tvw_question_quantity);
			holder.tvwPoints = (TextView) vi.findViewById(R.id.tvw_points);
			holder.tvwTime = (TextView) vi.findViewById(R.id.tvw_time);
			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		// set up background for item
		if(practiceList.get(position).getStatus().equals("not practice"))
		{
			// Both branches set a background, so a recycled row never keeps the previous item's
			// look. The test calls equals on getStatus(), so a null status throws
			// NullPointerException.
			holder.itemPracticeList.setBackgroundResource(R.drawable.bg_item);
		}
		else
		{
			holder.itemPracticeList.setBackgroundResource(R.drawable.bg_item_1);
		}
		// set up image for practice status
		if(practiceList.get(position).getStatus().equals("not practice"))
		{
			// Repeats the background's status test: "not practice" gives the grey icon and
			// anything else gives the blue one.
			holder.imgPracticeStatus.setBackgroundResource(R.drawable.icon_practice_grey);
		}
		else
		{
			holder.imgPracticeStatus.setBackgroundResource(R.drawable.icon_practice_blue);
		}
		
		// set information for practice number
		holder.tvwPracticeNumber.setText("Practice " + (position+1));
		// set information for points
		holder.tvwPoints.setText("Point: " + practiceList.get(position).getPoints());
		// set information for question quantity
		holder.tvwQuestionQuantity.setText(practiceList.get(position).getQuestionQuantity()+" Questions");
		// set information for time
		holder.tvwTime.setText(practiceList.get(position).getStatus());
		return vi;
	}

}

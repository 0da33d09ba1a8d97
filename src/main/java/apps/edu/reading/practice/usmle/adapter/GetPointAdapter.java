/*
 * Feeds a list of PackageObject items into a list view, one row per package showing its id, points
 * and price. getView recycles rows through a ViewHolder stored in the view tag. It also binds the
 * price button so that a tap opens a BuyPackageDialog for that package's points. When the dialog
 * is dismissed, the adapter calls showCurrentPoints on its context, so the context passed to the
 * constructor must be a GetPoint instance.
 */
package apps.edu.reading.practice.usmle.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.dialog.BuyPackageDialog;
import apps.edu.reading.practice.usmle.main.GetPoint;
import apps.edu.reading.practice.usmle.object.PackageObject;

import java.util.ArrayList;
import java.util.List;

public class GetPointAdapter extends BaseAdapter {

	public class ViewHolder {

		public ImageView imgPackage;
		public ImageView imgArrow;
		public Button btnPrice;
		public TextView tvwPackageName, tvwPoint;

	}

	private List<PackageObject> mList = new ArrayList<PackageObject>();
	/**
	 * Holds the most recently opened purchase dialog; each tap on a price button replaces it with
	 * a new one.
	 */
	private BuyPackageDialog dialog;
	private Context mContext;
	private LayoutInflater inflater = null;
	
	
	// *************Methods*********************

	public GetPointAdapter(Context context, List<PackageObject> list) {
		mContext = context;
		// Keeps the caller's list reference rather than a copy, so getCount, getItem and getView
		// all read that same list.
		this.mList = list;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return mList.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// child views are looked up once and cached in the tag; reused rows skip those lookups.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.get_point_adapter, null);
			holder = new ViewHolder();

			holder.imgPackage = (ImageView) vi.findViewById(R.id.img_package);
			holder.imgArrow = (ImageView) vi.findViewById(R.id.img_arrow);

			holder.tvwPackageName = (TextView) vi
					.findViewById(R.id.tvw_package_name);
			holder.tvwPoint = (TextView) vi.findViewById(R.id.tvw_point);

			holder.btnPrice = (Button) vi.findViewById(R.id.btn_price);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// set information for package name
		holder.tvwPackageName.setText("Package " + mList.get(position).getId());
		// set information for points
		holder.tvwPoint.setText("Points: " + String.valueOf(mList.get(position).getPoints()));
		// set information for price
		holder.btnPrice.setText("$" + mList.get(position).getPrice());
		
		// The listener is set again on every bind, so a recycled row's button acts on the package
		// at its current position rather than on the one it showed before.
		holder.btnPrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog= new BuyPackageDialog(mContext,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, mList.get(position).getPoints());
				dialog.show();
				
				// On dismissal the GetPoint context refreshes its displayed points; the cast
				// throws ClassCastException if the adapter was built with any other kind of
				// context.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						((GetPoint)mContext).showCurrentPoints();
						
					}
				});
			}
		});
		return vi;
	}
}

/*
 * Screen listing four fixed app categories in a list inside a container. The filter button shows
 * or hides the container, tapping any item hides it, and the home button closes the screen.
 */
package apps.edu.reading.practice.usmle.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.adapter.CategoriesAdapter;
import apps.edu.reading.practice.usmle.layout.ChildRelative;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.object.CategoryObject;

import java.util.ArrayList;

public class MoreApps extends ApplicationSessionActivity implements View.OnClickListener {

	private Button btnHome;
	private Button btnFilter;
	private ListView lvCategories;
	
	private ArrayList<CategoryObject> mList = new ArrayList<CategoryObject>();
	
	private ChildRelative lvContainer;
	
	/**
	 * Icons and labels are paired by index; addContentToListView loops over arr_icon's length, so
	 * arr_text must be at least as long.
	 */
	private int[] arr_icon = {R.drawable.icon_allcategories, R.drawable.icon_education, R.drawable.icon_game, R.drawable.icon_entertainment};
	private String[] arr_text = {"All Categories", "Education", "Game", "Entertaiment"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps_layout);

		btnHome = (Button) findViewById(R.id.btn_home);
		btnFilter = (Button) findViewById(R.id.btn_filter);
		lvCategories = (ListView) findViewById(R.id.lv_category);
		lvContainer = (ChildRelative) findViewById(R.id.lv_container);
		
		btnHome.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		
		addContentToListView();
		
		// mList is filled by addContentToListView before the adapter is built, so the list starts
		// with all four entries.
		CategoriesAdapter adapter = new CategoriesAdapter(this, R.layout.categories_adapter, mList);
		lvCategories.setAdapter(adapter);
		
		lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){
				// Tapping a category only hides the container; the chosen position is not used.
				lvContainer.setVisibility(View.GONE);
			}
		});
	}

	private void addContentToListView() {
		for (int i = 0; i < arr_icon.length; i++) {
			mList.add(new CategoryObject(arr_icon[i], arr_text[i]));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			finish();
			break;
		case R.id.btn_filter:
			// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; a visible
			// container becomes GONE.
			if (lvContainer.getVisibility() != View.VISIBLE) {
				lvContainer.setVisibility(View.VISIBLE);
			} else {
				lvContainer.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
}

/*
 * Shows the practices for one subject, chosen by the "type" string in the launching Intent, and
 * lets the user open a practice or pay points to unlock it. onCreate reads the type, sets the
 * title and the points label, and fills mListQuestion from that subject's practice table through
 * the matching helper class. onResume clears and refills the list each time the screen comes back,
 * so status changes written elsewhere appear. A tap on a row whose status is "not practice" shows
 * either a point-deduction dialog or a not-enough-points dialog, depending on
 * MarketingCommon.REMAIN_POINT. Any other status stamps the open time in the database and starts
 * PracticeDirection, while banner ads, popup ads and Flurry events run alongside this flow.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.adapter.PracticeListAdapter;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.database.MyDB;
import apps.edu.reading.practice.usmle.database.S1_AnatomyHelper;
import apps.edu.reading.practice.usmle.database.S1_BehavioralScienceHelper;
import apps.edu.reading.practice.usmle.database.S1_BiochemistryHelper;
import apps.edu.reading.practice.usmle.database.S1_BiostatisticsHelper;
import apps.edu.reading.practice.usmle.database.S1_CardiovascularHelper;
import apps.edu.reading.practice.usmle.database.S1_EmbryologyHelper;
import apps.edu.reading.practice.usmle.database.S1_EndocrineHelper;
import apps.edu.reading.practice.usmle.database.S1_GastrointestinalHelper;
import apps.edu.reading.practice.usmle.database.S1_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S1_GeneticsHelper;
import apps.edu.reading.practice.usmle.database.S1_HematologyOncologyHelper;
import apps.edu.reading.practice.usmle.database.S1_HistologyHelper;
import apps.edu.reading.practice.usmle.database.S1_ImmunologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MicrobiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MicrobiologyImmunologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MusculoskeletalConnectiveTissueHelper;
import apps.edu.reading.practice.usmle.database.S1_NeurologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PathologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PathophysiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PharmacologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PhysiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S1_RenalHelper;
import apps.edu.reading.practice.usmle.database.S1_ReproductiveHelper;
import apps.edu.reading.practice.usmle.database.S1_RespiratoryHelper;
import apps.edu.reading.practice.usmle.database.S2CK_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S2CK_InternalMedicineHelper;
import apps.edu.reading.practice.usmle.database.S2CK_ObstetricsGynecologyHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PediatricsHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PreventiveMedicineHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S2CK_SurgeryHelper;
import apps.edu.reading.practice.usmle.database.S3_AnatomyHelper;
import apps.edu.reading.practice.usmle.database.S3_BehavioralSciencesHelper;
import apps.edu.reading.practice.usmle.database.S3_BiochemistryHelper;
import apps.edu.reading.practice.usmle.database.S3_CardiovascularHelper;
import apps.edu.reading.practice.usmle.database.S3_EndocrineHelper;
import apps.edu.reading.practice.usmle.database.S3_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S3_InternalMedicineHelper;
import apps.edu.reading.practice.usmle.database.S3_MicrobiologyHelper;
import apps.edu.reading.practice.usmle.database.S3_ObstetricsGynecologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PathologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PediatricsHelper;
import apps.edu.reading.practice.usmle.database.S3_PharmacologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PhysiologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PreventiveMedicineEthicsHelper;
import apps.edu.reading.practice.usmle.database.S3_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S3_SurgeryHelper;
import apps.edu.reading.practice.usmle.dialog.EnoughPointDialog;
import apps.edu.reading.practice.usmle.dialog.NotEnoughPointDialog;
import apps.edu.reading.practice.usmle.marketing.AdsPopupCommon;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.PracticeListObject;
import apps.edu.reading.practice.usmle.utils.CommonUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that is also the click listener for its back button. The same type key drives the
 * database helper, the title text and the extras sent onward. A subject key therefore needs a
 * branch in getListPractice, addTestName and saveOpenDate; without them its list stays empty, its
 * title is unset and no open time is saved.
 */
public class PracticeList extends ApplicationSessionActivity implements View.OnClickListener{
	/**
	 * Holds this activity so the anonymous list listener and the adapter constructor can reach it
	 * as a Context.
	 */
	private Context mContext;
	private Typeface font;
	private TextView tvwTestName1, tvwCurrentPoints;
	private Button btnBack;
	private ListView lv;
	private PracticeListAdapter adapter;
	private AdsPopupCommon adsPopupCommon;
	/**
	 * Cursor shared by every branch of getListPractice. Each branch opens it, reads every row and
	 * closes it before returning, so it holds no open data outside that method.
	 */
	private Cursor cs;
	/**
	 * Subject key from the Intent extra "type", for example "S1_Anatomy". It is compared with
	 * equals in several places, so it must not be null and must match a key exactly, including
	 * case.
	 */
	private String type;
	/**
	 * The deduction dialog is rebuilt on each tap because it carries the tapped row, its 1-based
	 * number and the type. The not-enough-points dialog has no per-row data, so it is built once
	 * in onCreate and reused.
	 */
	private EnoughPointDialog dialog;
	private NotEnoughPointDialog dialog1;
	/**
	 * Scratch holder for the row being converted. The list keeps each new object, so reassigning
	 * this field does not change entries added earlier.
	 */
	private PracticeListObject questionObj;
	/**
	 * Backing list handed to PracticeListAdapter. The add methods only append to it, so a reload
	 * must clear it first, as onResume does.
	 */
	private List<PracticeListObject> mListQuestion = new ArrayList<PracticeListObject>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAd and every findViewById below, because they look up
		// views in it.
		setContentView(R.layout.activity_practice_list);
		mContext = this;
		loadAd();
		// Kept as a field because tryShowPopupAds uses this instance on later resumes.
		adsPopupCommon = new AdsPopupCommon(this);
		
		Intent intent = getIntent();
		// This is null when the extra is absent; the equals calls in addTestName and
		// getListPractice then fail.
		type = intent.getStringExtra("type");
		
		// Built here with this activity as its third argument and shown from the row listener when
		// the balance is too low.
		dialog1 = new NotEnoughPointDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, this);
		
		
		tvwTestName1 = (TextView)findViewById(R.id.tvw_test_name_1);
		tvwCurrentPoints = (TextView)findViewById(R.id.tvw_current_points);
		
		font = Typeface.createFromAsset(getAssets(), "fonts/CIRCLE.TTF");
		
		addTestName(type);
		// Shows the balance as it is now. onResume repeats the call so a balance changed on
		// another screen appears on return.
		showCurrentPoints(MarketingCommon.REMAIN_POINT);
		
		lv = (ListView)findViewById(R.id.lv_practice_list);
		btnBack = (Button)findViewById(R.id.btn_back);
		
		btnBack.setOnClickListener(this);
		
		// The list is filled before the adapter is built so the first layout has rows. onResume
		// runs right after onCreate and clears and reloads it, so on startup the table is read
		// twice.
		getListPractice();
		adapter = new PracticeListAdapter(mContext, mListQuestion);
		lv.setAdapter(adapter);
		// One listener handles every row. The position indexes mListQuestion, which matches the
		// adapter because both use the same list.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The status string is compared exactly. Only "not practice" rows go through the
				// points check; every other value, including an unexpected one, opens the practice
				// directly.
				if(mListQuestion.get(position).getStatus().equals("not practice")){
					// The points column is parsed with Integer.valueOf, so it must hold a decimal
					// integer or the tap throws NumberFormatException. With a balance of 30 and a
					// cost of "20", 30 >= 20 shows the confirmation. With a balance of 10, dialog1
					// is shown. A balance equal to the cost is enough.
					if(MarketingCommon.REMAIN_POINT >= Integer.valueOf(mListQuestion.get(position).getPoints())){
						// position+1 is the 1-based row number passed as the practice number. For
						// example, the third row (position 2) passes 3. The dialog also receives
						// this activity and the type.
						dialog = new EnoughPointDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, mListQuestion.get(position), position+1, PracticeList.this, type);
						// The message only states the cost; no points are subtracted in this
						// method.
						dialog.setTextToMessage("You will be deducted " + mListQuestion.get(position).getPoints() + " points to take this practice?");
						dialog.show();
					}else{
						dialog1.show();
					}
				}else{
					// Rows already started go straight to the practice screen. Every value the
					// next screen reads is copied from the row object into extras.
					Intent i = new Intent(PracticeList.this, PracticeDirection.class);
					i.putExtra("practiceNumber", mListQuestion.get(position).getId());// id = practice number
					i.putExtra("idText", mListQuestion.get(position).getIdText());
					i.putExtra("questionQuantity", mListQuestion.get(position).getQuestionQuantity());
					i.putExtra("type", type);
					i.putExtra("setting", mListQuestion.get(position).getSetting());
					i.putExtra("status", mListQuestion.get(position).getStatus());
					// Debug log of the setting value being passed on, tagged with this class name.
					Log.d("setting", PracticeList.this.getClass().getName()+":"+mListQuestion.get(position).getSetting());
					// Stores the current time against row number position+1 before the next screen
					// starts. This uses the same 1-based number as the dialog path.
					saveOpenDate(type, position + 1);
					startActivity(i);
				}

				// The analytics part runs after either branch, so every tap is recorded with the
				// store, the app name and the readable type name from MyDB.getTypeName.
				Log.d("flurry", "choosePractice");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Store", Values.STORE_NAME);
				params.put("AppName", Values.APP_NAME);
				params.put("PracticeType", MyDB.getTypeName(type));
				FlurryAgent.onEvent("Practice", params);
			}
		});
	}
	
	/**
	 * Appends one PracticeListObject per row of the selected subject's practice table, in the
	 * order the query returns them. Each branch follows the same steps: construct the helper,
	 * select all rows of its TABLE_PRACTICE_LIST, convert each row and close the cursor and then
	 * the helper. Only the branch matching type runs, and an unknown type adds nothing. The method
	 * does not clear mListQuestion, so two calls without a clear double the rows.
	 */
	private void getListPractice(){
		if(type.equals("S1_Anatomy")){
			S1_AnatomyHelper mDB = new S1_AnatomyHelper(this);
			// The query reads the whole table with SELECT *, so the column positions used by
			// addListNoTextStyle depend on this table's column order.
			cs = mDB.select("SELECT * FROM "+S1_AnatomyHelper.TABLE_PRACTICE_LIST+";");
			
			// The count check guards the do-while. On an empty table, moveToFirst has no row to
			// land on and the body would read from nothing. With 5 rows the body runs 5 times, and
			// the fifth moveToNext returns false and ends the loop.
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			// The cursor is closed before its helper. Every branch repeats this order.
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Endocrine")){
			S1_EndocrineHelper mDB = new S1_EndocrineHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_EndocrineHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_BehavioralScience")){
			S1_BehavioralScienceHelper mDB = new S1_BehavioralScienceHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_BehavioralScienceHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Biochemistry")){
			S1_BiochemistryHelper mDB = new S1_BiochemistryHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_BiochemistryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Biostatistics")){
			S1_BiostatisticsHelper mDB = new S1_BiostatisticsHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_BiostatisticsHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Cardiovascular")){
			S1_CardiovascularHelper mDB = new S1_CardiovascularHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_CardiovascularHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Embryology")){
			S1_EmbryologyHelper mDB = new S1_EmbryologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_EmbryologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Gastrointestinal")){
			S1_GastrointestinalHelper mDB = new S1_GastrointestinalHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_GastrointestinalHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_General")){
			S1_GeneralHelper mDB = new S1_GeneralHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_GeneralHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Genetics")){
			S1_GeneticsHelper mDB = new S1_GeneticsHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_GeneticsHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_HematologyOncology")){
			S1_HematologyOncologyHelper mDB = new S1_HematologyOncologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_HematologyOncologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Histology")){
			S1_HistologyHelper mDB = new S1_HistologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_HistologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Immunology")){
			S1_ImmunologyHelper mDB = new S1_ImmunologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_ImmunologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Microbiology")){
			S1_MicrobiologyHelper mDB = new S1_MicrobiologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_MicrobiologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_MicrobiologyImmunology")){
			S1_MicrobiologyImmunologyHelper mDB = new S1_MicrobiologyImmunologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_MicrobiologyImmunologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_MusculoskeletalConnectiveTissue")){
			S1_MusculoskeletalConnectiveTissueHelper mDB = new S1_MusculoskeletalConnectiveTissueHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_MusculoskeletalConnectiveTissueHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Neurology")){
			S1_NeurologyHelper mDB = new S1_NeurologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_NeurologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Pathology")){
			S1_PathologyHelper mDB = new S1_PathologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_PathologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Pathophysiology")){
			S1_PathophysiologyHelper mDB = new S1_PathophysiologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_PathophysiologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Pharmacology")){
			S1_PharmacologyHelper mDB = new S1_PharmacologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_PharmacologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Physiology")){
			S1_PhysiologyHelper mDB = new S1_PhysiologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_PhysiologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Psychiatry")){
			S1_PsychiatryHelper mDB = new S1_PsychiatryHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_PsychiatryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Renal")){
			S1_RenalHelper mDB = new S1_RenalHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_RenalHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Reproductive")){
			S1_ReproductiveHelper mDB = new S1_ReproductiveHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_ReproductiveHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S1_Respiratory")){
			S1_RespiratoryHelper mDB = new S1_RespiratoryHelper(this);
			cs = mDB.select("SELECT * FROM "+S1_RespiratoryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_General")){
			S2CK_GeneralHelper mDB = new S2CK_GeneralHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_GeneralHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_InternalMedicine")){
			S2CK_InternalMedicineHelper mDB = new S2CK_InternalMedicineHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_InternalMedicineHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_ObstetricsGynecology")){
			S2CK_ObstetricsGynecologyHelper mDB = new S2CK_ObstetricsGynecologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_ObstetricsGynecologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_Pediatrics")){
			S2CK_PediatricsHelper mDB = new S2CK_PediatricsHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_PediatricsHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_PreventiveMedicine")){
			S2CK_PreventiveMedicineHelper mDB = new S2CK_PreventiveMedicineHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_PreventiveMedicineHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_Psychiatry")){
			S2CK_PsychiatryHelper mDB = new S2CK_PsychiatryHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_PsychiatryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S2CK_Surgery")){
			S2CK_SurgeryHelper mDB = new S2CK_SurgeryHelper(this);
			cs = mDB.select("SELECT * FROM "+S2CK_SurgeryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Anatomy")){
			S3_AnatomyHelper mDB = new S3_AnatomyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_AnatomyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_BehavioralSciences")){
			S3_BehavioralSciencesHelper mDB = new S3_BehavioralSciencesHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_BehavioralSciencesHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Biochemistry")){
			S3_BiochemistryHelper mDB = new S3_BiochemistryHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_BiochemistryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Cardiovascular")){
			S3_CardiovascularHelper mDB = new S3_CardiovascularHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_CardiovascularHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Endocrine")){
			S3_EndocrineHelper mDB = new S3_EndocrineHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_EndocrineHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_General")){
			S3_GeneralHelper mDB = new S3_GeneralHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_GeneralHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_InternalMedicine")){
			S3_InternalMedicineHelper mDB = new S3_InternalMedicineHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_InternalMedicineHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Microbiology")){
			S3_MicrobiologyHelper mDB = new S3_MicrobiologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_MicrobiologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_ObstetricsGynecology")){
			S3_ObstetricsGynecologyHelper mDB = new S3_ObstetricsGynecologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_ObstetricsGynecologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Pathology")){
			S3_PathologyHelper mDB = new S3_PathologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PathologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Pediatrics")){
			S3_PediatricsHelper mDB = new S3_PediatricsHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PediatricsHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Pharmacology")){
			S3_PharmacologyHelper mDB = new S3_PharmacologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PharmacologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Physiology")){
			S3_PhysiologyHelper mDB = new S3_PhysiologyHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PhysiologyHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_PreventiveMedicineEthics")){
			S3_PreventiveMedicineEthicsHelper mDB = new S3_PreventiveMedicineEthicsHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PreventiveMedicineEthicsHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Psychiatry")){
			S3_PsychiatryHelper mDB = new S3_PsychiatryHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_PsychiatryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}else if(type.equals("S3_Surgery")){
			S3_SurgeryHelper mDB = new S3_SurgeryHelper(this);
			cs = mDB.select("SELECT * FROM "+S3_SurgeryHelper.TABLE_PRACTICE_LIST+";");
			
			if(cs.getCount() > 0){
				cs.moveToFirst();
				do{
					addListNoTextStyle(cs);
				}while(cs.moveToNext());
			}
			
			cs.close();
			mDB.close();
		}
	}
	
	/**
	 * Writes the global balance MarketingCommon.REMAIN_POINT as decimal text, so 150 shows as
	 * "150".
	 */
	private void showCurrentPoints(int currentPoints){
		tvwCurrentPoints.setText(String.valueOf(MarketingCommon.REMAIN_POINT));
	}
	
	/**
	 * Maps one cursor row by position: column 0 (int) to id, 1 to question quantity, 2 to points,
	 * 3 to status and 10 to setting. Columns 4 to 9 are not read. Quantity and points stay
	 * strings; points is parsed only when a row is tapped. The cursor must already be on a valid
	 * row.
	 */
	private void addListNoTextStyle(Cursor cs){
		questionObj = new PracticeListObject();
		questionObj.setId(cs.getInt(0));
		questionObj.setQuestionQuantity(cs.getString(1));
		questionObj.setPoints(cs.getString(2));
		questionObj.setStatus(cs.getString(3));
		questionObj.setSetting(cs.getString(10));
		
		mListQuestion.add(questionObj);
	}
	
	/**
	 * Same mapping for a table with a text id in column 1. Every later field shifts by one:
	 * quantity 2, points 3, status 4 and setting 11.
	 */
	public void addListHaveTextStyle(Cursor cs){
		questionObj = new PracticeListObject();
		questionObj.setId(cs.getInt(0));
		questionObj.setIdText(cs.getString(1));
		questionObj.setQuestionQuantity(cs.getString(2));
		questionObj.setPoints(cs.getString(3));
		questionObj.setStatus(cs.getString(4));
		questionObj.setSetting(cs.getString(11));
		
		mListQuestion.add(questionObj);
	}
	
	/**
	 * Maps the type key to a title by dropping the prefix and splitting the words, so
	 * "S1_HematologyOncology" shows "Hematology Oncology". Keys with different prefixes can share
	 * a title; "S1_General", "S2CK_General" and "S3_General" all show "General". An unknown key
	 * leaves the text the layout gave.
	 */
	private void addTestName(String type){
		if(type.equals("S1_Anatomy"))
			tvwTestName1.setText("Anatomy");
		else if(type.equals("S1_Endocrine"))
			tvwTestName1.setText("Endocrine");
		else if(type.equals("S1_BehavioralScience"))
			tvwTestName1.setText("Behavioral Science");
		else if(type.equals("S1_Biochemistry"))
			tvwTestName1.setText("Biochemistry");
		else if(type.equals("S1_Biostatistics"))
			tvwTestName1.setText("Biostatistics");
		else if(type.equals("S1_Cardiovascular"))
			tvwTestName1.setText("Cardiovascular");
		else if(type.equals("S1_Embryology"))
			tvwTestName1.setText("Embryology");
		else if(type.equals("S1_Gastrointestinal"))
			tvwTestName1.setText("Gastrointestinal");
		else if(type.equals("S1_General"))
			tvwTestName1.setText("General");
		else if(type.equals("S1_Genetics"))
			tvwTestName1.setText("Genetics");
		else if(type.equals("S1_HematologyOncology"))
			tvwTestName1.setText("Hematology Oncology");
		else if(type.equals("S1_Histology"))
			tvwTestName1.setText("Histology");
		else if(type.equals("S1_Immunology"))
			tvwTestName1.setText("Immunology");
		else if(type.equals("S1_Microbiology"))
			tvwTestName1.setText("Microbiology");
		else if(type.equals("S1_MicrobiologyImmunology"))
			tvwTestName1.setText("Microbiology Immunology");
		else if(type.equals("S1_MusculoskeletalConnectiveTissue"))
			tvwTestName1.setText("Musculoskeletal Connective Tissue");
		else if(type.equals("S1_Neurology"))
			tvwTestName1.setText("Neurology");
		else if(type.equals("S1_Pathology"))
			tvwTestName1.setText("Pathology");
		else if(type.equals("S1_Pathophysiology"))
			tvwTestName1.setText("Pathophysiology");
		else if(type.equals("S1_Pharmacology"))
			tvwTestName1.setText("Pharmacology");
		else if(type.equals("S1_Physiology"))
			tvwTestName1.setText("Physiology");
		else if(type.equals("S1_Psychiatry"))
			tvwTestName1.setText("Psychiatry");
		else if(type.equals("S1_Renal"))
			tvwTestName1.setText("Renal");
		else if(type.equals("S1_Reproductive"))
			tvwTestName1.setText("Reproductive");
		else if(type.equals("S1_Respiratory"))
			tvwTestName1.setText("Respiratory");
		else if(type.equals("S2CK_General"))
			tvwTestName1.setText("General");
		else if(type.equals("S2CK_InternalMedicine"))
			tvwTestName1.setText("Internal Medicine");
		else if(type.equals("S2CK_ObstetricsGynecology"))
			tvwTestName1.setText("Obstetrics Gynecology");
		else if(type.equals("S2CK_Pediatrics"))
			tvwTestName1.setText("Pediatrics");
		else if(type.equals("S2CK_PreventiveMedicine"))
			tvwTestName1.setText("Preventive Medicine");
		else if(type.equals("S2CK_Psychiatry"))
			tvwTestName1.setText("Psychiatry");
		else if(type.equals("S2CK_Surgery"))
			tvwTestName1.setText("Surgery");
		else if(type.equals("S3_Anatomy"))
			tvwTestName1.setText("Anatomy");
		else if(type.equals("S3_BehavioralSciences"))
			tvwTestName1.setText("Behavioral Sciences");
		else if(type.equals("S3_Biochemistry"))
			tvwTestName1.setText("Biochemistry");
		else if(type.equals("S3_Cardiovascular"))
			tvwTestName1.setText("Cardiovascular");
		else if(type.equals("S3_Endocrine"))
			tvwTestName1.setText("Endocrine");
		else if(type.equals("S3_General"))
			tvwTestName1.setText("General");
		else if(type.equals("S3_InternalMedicine"))
			tvwTestName1.setText("Internal Medicine");
		else if(type.equals("S3_Microbiology"))
			tvwTestName1.setText("Microbiology");
		else if(type.equals("S3_ObstetricsGynecology"))
			tvwTestName1.setText("Obstetrics Gynecology");
		else if(type.equals("S3_Pathology"))
			tvwTestName1.setText("Pathology");
		else if(type.equals("S3_Pediatrics"))
			tvwTestName1.setText("Pediatrics");
		else if(type.equals("S3_Pharmacology"))
			tvwTestName1.setText("Pharmacology");
		else if(type.equals("S3_Physiology"))
			tvwTestName1.setText("Physiology");
		else if(type.equals("S3_PreventiveMedicineEthics"))
			tvwTestName1.setText("Preventive Medicine Ethics");
		else if(type.equals("S3_Psychiatry"))
			tvwTestName1.setText("Psychiatry");
		else if(type.equals("S3_Surgery"))
			tvwTestName1.setText("Surgery");
	}
	
	/**
	 * Records the current time for one practice in the selected subject's database through the
	 * helper's updateStatus. It opens and closes a helper for each call. practiceId is the 1-based
	 * row number from the list. The branch order differs from getListPractice but the set of keys
	 * is the same, and since keys are distinct the order does not change which branch runs.
	 */
	private void saveOpenDate(String testType, int practiceId){
		if(testType.equals("S1_Anatomy")){
			S1_AnatomyHelper mDB = new S1_AnatomyHelper(this);
			
			// The timestamp string is built fresh on each call, just before the write.
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_BehavioralScience")){
			S1_BehavioralScienceHelper mDB = new S1_BehavioralScienceHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Biochemistry")){
			S1_BiochemistryHelper mDB = new S1_BiochemistryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Biostatistics")){
			S1_BiostatisticsHelper mDB = new S1_BiostatisticsHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Cardiovascular")){
			S1_CardiovascularHelper mDB = new S1_CardiovascularHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Embryology")){
			S1_EmbryologyHelper mDB = new S1_EmbryologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Endocrine")){
			S1_EndocrineHelper mDB = new S1_EndocrineHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Gastrointestinal")){
			S1_GastrointestinalHelper mDB = new S1_GastrointestinalHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_General")){
			S1_GeneralHelper mDB = new S1_GeneralHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Genetics")){
			S1_GeneticsHelper mDB = new S1_GeneticsHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_HematologyOncology")){
			S1_HematologyOncologyHelper mDB = new S1_HematologyOncologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Histology")){
			S1_HistologyHelper mDB = new S1_HistologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Immunology")){
			S1_ImmunologyHelper mDB = new S1_ImmunologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Microbiology")){
			S1_MicrobiologyHelper mDB = new S1_MicrobiologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_MicrobiologyImmunology")){
			S1_MicrobiologyImmunologyHelper mDB = new S1_MicrobiologyImmunologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_MusculoskeletalConnectiveTissue")){
			S1_MusculoskeletalConnectiveTissueHelper mDB = new S1_MusculoskeletalConnectiveTissueHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Neurology")){
			S1_NeurologyHelper mDB = new S1_NeurologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Pathology")){
			S1_PathologyHelper mDB = new S1_PathologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Pathophysiology")){
			S1_PathophysiologyHelper mDB = new S1_PathophysiologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Pharmacology")){
			S1_PharmacologyHelper mDB = new S1_PharmacologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Physiology")){
			S1_PhysiologyHelper mDB = new S1_PhysiologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Psychiatry")){
			S1_PsychiatryHelper mDB = new S1_PsychiatryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Renal")){
			S1_RenalHelper mDB = new S1_RenalHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Reproductive")){
			S1_ReproductiveHelper mDB = new S1_ReproductiveHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S1_Respiratory")){
			S1_RespiratoryHelper mDB = new S1_RespiratoryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_General")){
			S2CK_GeneralHelper mDB = new S2CK_GeneralHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_InternalMedicine")){
			S2CK_InternalMedicineHelper mDB = new S2CK_InternalMedicineHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_ObstetricsGynecology")){
			S2CK_ObstetricsGynecologyHelper mDB = new S2CK_ObstetricsGynecologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_Pediatrics")){
			S2CK_PediatricsHelper mDB = new S2CK_PediatricsHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_PreventiveMedicine")){
			S2CK_PreventiveMedicineHelper mDB = new S2CK_PreventiveMedicineHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_Psychiatry")){
			S2CK_PsychiatryHelper mDB = new S2CK_PsychiatryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S2CK_Surgery")){
			S2CK_SurgeryHelper mDB = new S2CK_SurgeryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Anatomy")){
			S3_AnatomyHelper mDB = new S3_AnatomyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_BehavioralSciences")){
			S3_BehavioralSciencesHelper mDB = new S3_BehavioralSciencesHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Biochemistry")){
			S3_BiochemistryHelper mDB = new S3_BiochemistryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Cardiovascular")){
			S3_CardiovascularHelper mDB = new S3_CardiovascularHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Endocrine")){
			S3_EndocrineHelper mDB = new S3_EndocrineHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_General")){
			S3_GeneralHelper mDB = new S3_GeneralHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_InternalMedicine")){
			S3_InternalMedicineHelper mDB = new S3_InternalMedicineHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Microbiology")){
			S3_MicrobiologyHelper mDB = new S3_MicrobiologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_ObstetricsGynecology")){
			S3_ObstetricsGynecologyHelper mDB = new S3_ObstetricsGynecologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Pathology")){
			S3_PathologyHelper mDB = new S3_PathologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Pediatrics")){
			S3_PediatricsHelper mDB = new S3_PediatricsHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Pharmacology")){
			S3_PharmacologyHelper mDB = new S3_PharmacologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Physiology")){
			S3_PhysiologyHelper mDB = new S3_PhysiologyHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_PreventiveMedicineEthics")){
			S3_PreventiveMedicineEthicsHelper mDB = new S3_PreventiveMedicineEthicsHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Psychiatry")){
			S3_PsychiatryHelper mDB = new S3_PsychiatryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}else if(testType.equals("S3_Surgery")){
			S3_SurgeryHelper mDB = new S3_SurgeryHelper(this);
			
			mDB.updateStatus(getSysDateTime(), practiceId);
			
			mDB.close();
		}
	}
	
	/**
	 * Formats the current moment in the device's default time zone as "yyyy/MM/dd HH:mm:ss".
	 * Fields are zero-padded and hours run from 0 to 23, so two such strings with four-digit years
	 * sort in time order when compared as text.
	 */
	private String getSysDateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String sysDateTime = sdf.format(new Date());
		
		return sysDateTime;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener. Its case closes the screen, and
		// any other id passes through the switch with no effect.
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		}
	}


	/**
	 * Runs after onCreate and on every return to this screen. It refreshes the points label,
	 * rebuilds the list from the database so status changes written while away appear, and binds a
	 * new adapter.
	 */
	@Override
	protected void onResume() {
		showCurrentPoints(MarketingCommon.REMAIN_POINT);
		// Clearing first matters because getListPractice only appends; without this, every resume
		// would duplicate all rows.
		mListQuestion.clear();
		getListPractice();
		adapter = new PracticeListAdapter(mContext, mListQuestion);
		lv.setAdapter(adapter);
		// A popup attempt is made only when the flag shows a return from a test result. The flag
		// is reset in both branches, so a later resume does not repeat the attempt.
		if(AdsPopupCommon.isBackFromTestResult == true){
			AdsPopupCommon.isBackFromTestResult = false;
			
			if(!AdsPopupCommon.isAppDisable){
				tryShowPopupAds();
			}else{
				// When isAppDisable is set, the interstitial path is taken instead of the popup
				// checks.
				AdsPopupCommon.tryShowInterstitialAd();
			}
			
		}else{
			AdsPopupCommon.isBackFromTestResult = false;
		}
		// super.onResume runs last, after the list and the ad logic.
		super.onResume();
	}
	
	/**
	 * Shows a popup ad only if three gates pass: the device is online, COUNT_SECONDS is strictly
	 * greater than SHOW_POPUP_ADS_SECONDS, and the database check allows it. With a threshold of
	 * 60, a count of 61 passes and a count of 60 does not.
	 */
	private void tryShowPopupAds(){
		CommonUtils commonUtil = new CommonUtils(this);
		
		if(commonUtil.isOnline()){
			if(AdsPopupCommon.COUNT_SECONDS > AdsPopupCommon.SHOW_POPUP_ADS_SECONDS){
				// If the current popup is not yet in the database, it is shown at once. Otherwise
				// the code moves to the next candidate and shows it only if that one is also
				// absent; it moves forward only one step per call.
				if(!adsPopupCommon.isAdsExistOnDB()){
					adsPopupCommon.showPopupAds();
				}else{
					adsPopupCommon.getNextAdsPopupObj();
					boolean check = adsPopupCommon.isAdsExistOnDB();
					if(!check){
						adsPopupCommon.showPopupAds();
					}
				}
			}
		}
	}
	
	/**
	 * Attaches a listener to the banner and then requests an ad, with the emulator marked as a
	 * test device. The loaded, opened, closed and left-application callbacks each log and send a
	 * Flurry event with the app name and store; a failed load is only logged. The layout holding
	 * R.id.adView must already be set.
	 */
	private void loadAd(){
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // Code to be executed when an ad finishes loading.
	        	Log.d("Reading Practice", "onReceiveAd");
	        	
	        	// A new parameter map is built for each event, so callbacks share no mutable
	        	// state.
	        	HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onReceiveAd", params);
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	            // Code to be executed when an ad request fails.
	        	Log.d("Reading Practice", "onFailedToReceiveAd");
	        }

	        @Override
	        public void onAdOpened() {
	            // Code to be executed when an ad opens an overlay that
	            // covers the screen.
	        	Log.d("Reading Practice", "onPresentScreen");
	        	
	        	HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onPresentScreen", params);
	        }

	        @Override
	        public void onAdClosed() {
	            // Code to be executed when the user is about to return
	            // to the app after tapping on an ad.
	        	Log.d("Reading Practice", "onDismissScreen");
	        	
	        	HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onDismissScreen", params);
	        }

	        @Override
	        public void onAdLeftApplication() {
	            // Code to be executed when the user has left the app.
	        	Log.d("Reading Practice", "onLeaveApplication");
	        	
	        	HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onLeaveApplication", params);
	        }

	    });
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
		.build();

		// Start loading the ad.
		adView.loadAd(adRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// The Flurry session opens here and ends in onStop, so events from taps and ad callbacks
		// are sent while the screen is started.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The session ends after super.onStop, matching the start in onStart.
		FlurryAgent.onEndSession(this);
	}

}

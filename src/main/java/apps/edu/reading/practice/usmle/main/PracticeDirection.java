/*
 * Shows the start screen for one numbered practice set, with its title, question count and
 * direction text, plus a settings tab that picks between true/false and multiple-choice modes.
 * onCreate reads everything it needs from the launching Intent into fields, and those same values
 * are forwarded to the next screen. Each mode change made by the user is written at once through
 * the database helper whose name matches the type string. Start Test opens MultiChoiceTest or
 * TrueFalseTest depending on the current multiChoice flag and closes this screen. A banner ad is
 * loaded, and its events and the activity's start and stop are reported to Flurry analytics.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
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
import apps.edu.reading.practice.usmle.layout.ChildRelative;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

/**
 * Listens for clicks on the back and start buttons and on the two tab radio buttons itself; the
 * mode checkboxes and their labels get separate anonymous listeners in onCheckBoxClicked.
 */
public class PracticeDirection extends ApplicationSessionActivity implements OnClickListener{
	
	private TextView tvwPracticeName;
	private TextView tvwDirection;
	private TextView tvwTotalQuestion;
	private Button btnBack;
	private Button btnStartTest;
	/**
	 * Practice number taken from the Intent, defaulting to 0; it labels the title and is the row
	 * key passed to every updateSetting call.
	 */
	private int practiceNumber;
	/**
	 * Kept as the raw String extra and passed unchanged to the test activity; it is only shown
	 * here, never parsed as a number.
	 */
	private String questionQuantity;
	private String idText;
	private Typeface font;
	private Context mContext;
	private CheckBox ckbTrueFalse, ckbMultiChoices;
	private TextView tvTrueFalse, tvMultiChoices; 
	/**
	 * direction holds the instruction text shown on the direction tab; type is the subject key
	 * that both picks the database helper in saveSetting and is forwarded to the test.
	 */
	private String direction, type; 
	private RadioButton rdbDirection, rdbSettings;
	private ChildRelative rltDirection, rltSettings;
	/**
	 * Passed through from the incoming Intent to the test activity without being read here.
	 */
	private String status;
	/**
	 * Stored mode from the caller, expected as "TRUE" or "FALSE"; only the exact, case-sensitive
	 * "TRUE" turns on multiple-choice mode.
	 */
	private String setting;
	/**
	 * Current mode, true for multiple choice and false for true/false; every checkbox and label
	 * handler updates it, and Start Test reads it to choose the next activity.
	 */
	private boolean multiChoice;
	
	/**
	 * Sets up the screen from the Intent extras. The view lookups and listener wiring must come
	 * after setContentView, and loadAd is called right after it because it also looks up a view
	 * from that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_direction);
		mContext = this;
		loadAd();
		
		// Must be assigned before setText2Direction runs, since that method displays this field.
		direction = "Select the choice that best answers the question asked.";
		
		Intent i = getIntent();
		practiceNumber = i.getIntExtra("practiceNumber", 0);
		questionQuantity = i.getStringExtra("questionQuantity");
		idText = i.getStringExtra("idText");
		type = i.getStringExtra("type");
		setting = i.getStringExtra("setting");
		// status is not read here; it is only carried along to the test activity.
		status = i .getStringExtra("status");
		Log.d("setting", getClass().getName() + ":" + setting);
		// If the setting extra is absent, this block is skipped and multiChoice keeps its default
		// of false. A value such as "true" in lower case also gives false, because equals is
		// case-sensitive.
		if(setting != null){
			if(setting.equals("TRUE")){
				multiChoice = true;
			}else{
				multiChoice = false;
			}
		}
		font = Typeface.createFromAsset(getAssets(), "fonts/CIRCLE.TTF");
		
		tvwPracticeName = (TextView)findViewById(R.id.tvw_practice_name);
		// With no practiceNumber extra this reads "Practice 0".
		tvwPracticeName.setText("Practice " + String.valueOf(practiceNumber));
		
		tvwDirection = (TextView)findViewById(R.id.tvw_direction); 
		setText2Direction(type);
		
		tvwTotalQuestion = (TextView)findViewById(R.id.tvw_total_question);
		// String.valueOf turns a missing extra into the text "null", so the label then reads "null
		// Questions".
		tvwTotalQuestion.setText(String.valueOf(questionQuantity) + " Questions");
		
		rdbDirection = (RadioButton) findViewById(R.id.rdb_direction);
		rdbSettings = (RadioButton) findViewById(R.id.rdb_settings);
		ckbTrueFalse = (CheckBox) findViewById(R.id.ckb_true_false);
		ckbMultiChoices = (CheckBox) findViewById(R.id.ckb_multiple_choices);
		tvTrueFalse = (TextView) findViewById(R.id.tv_true_false);
		tvMultiChoices = (TextView) findViewById(R.id.tv_multiple_choices);
		rltDirection = (ChildRelative) findViewById(R.id.direction_content);
		rltSettings = (ChildRelative) findViewById(R.id.settings_content);
		
		btnBack = (Button)findViewById(R.id.btn_back);
		btnStartTest = (Button)findViewById(R.id.btn_start_test);
		
		btnBack.setOnClickListener(this);
		btnStartTest.setOnClickListener(this);
		rdbDirection.setOnClickListener(this);
		rdbSettings.setOnClickListener(this);
		// Makes the checkboxes match the starting mode, with exactly one checked. The click
		// listeners are attached afterwards, and setChecked does not fire click listeners, so this
		// first sync never writes to the database.
		if(multiChoice){
			ckbTrueFalse.setChecked(false);
			ckbMultiChoices.setChecked(true);
		}else{
			ckbTrueFalse.setChecked(true);
			ckbMultiChoices.setChecked(false);
		}
		// Adds the click handlers that keep the two checkboxes mutually exclusive and save each
		// mode change.
		onCheckBoxClicked();
	}
	
	/**
	 * Puts the fixed direction text into tvwDirection, whatever practiceType is passed.
	 */
	private void setText2Direction(String practiceType) {
		tvwDirection.setText(direction);
	}

	/**
	 * Handles the back and start buttons and the two tab radio buttons, routing on the clicked
	 * view's id.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:
			
			// Closes this screen with no setting written; any mode the user picked was already
			// saved when they clicked it.
			finish();
			
			break;
		case R.id.btn_start_test:
			// Both branches forward the same extras, including the multiChoice flag, and differ
			// only in the target activity.
			if(multiChoice){
				Intent rc_test = new Intent(this, MultiChoiceTest.class);
				rc_test.putExtra("practiceNumber", practiceNumber);
				rc_test.putExtra("idText", idText);
				rc_test.putExtra("questionQuantity", questionQuantity);
				rc_test.putExtra("type", type);
				rc_test.putExtra("multiChoice", multiChoice);
				rc_test.putExtra("status", status);
				startActivity(rc_test);
				// finish() after startActivity takes this screen off the back stack, so leaving
				// the test goes back past it to whatever screen opened this one.
				finish();
			}else{
				Intent rc_test = new Intent(this, TrueFalseTest.class);
				rc_test.putExtra("practiceNumber", practiceNumber);
				rc_test.putExtra("idText", idText);
				rc_test.putExtra("questionQuantity", questionQuantity);
				rc_test.putExtra("type", type);
				rc_test.putExtra("multiChoice", multiChoice);
				rc_test.putExtra("status", status);
				startActivity(rc_test);
				finish();
			}
			break;
		// The radio button's checked state is already updated when its click listener runs. When
		// checked, its own panel is shown and the other is set to GONE so it takes no layout
		// space; otherwise the opposite happens. The settings case below is the mirror image, so
		// one panel is always visible.
		case R.id.rdb_direction:
			if (((RadioButton) v).isChecked()) {
				rltDirection.setVisibility(View.VISIBLE);
				rltSettings.setVisibility(View.GONE);
			} else {
				rltDirection.setVisibility(View.GONE);
				rltSettings.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rdb_settings:
			if (((RadioButton) v).isChecked()) {
				rltDirection.setVisibility(View.GONE);
				rltSettings.setVisibility(View.VISIBLE);
			} else {
				rltDirection.setVisibility(View.VISIBLE);
				rltSettings.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Wires four click handlers that keep the two checkboxes in an either-or state and keep
	 * multiChoice and the stored setting in step. Every handler saves at once through saveSetting,
	 * using the current type and practiceNumber.
	 */
	private void onCheckBoxClicked() {
		ckbTrueFalse.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// the new state. Unchecking the true/false box therefore switches to multiple
				// choice instead of leaving both boxes empty. For example, if true/false is
				// checked and the user taps it, it becomes unchecked, multiple choice is checked,
				// and "TRUE" is saved.
				if(ckbTrueFalse.isChecked()){
					ckbMultiChoices.setChecked(false);
					multiChoice = false;
					saveSetting(type, "FALSE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}else{
					ckbMultiChoices.setChecked(true);
					multiChoice = true;
					saveSetting(type, "TRUE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}
			}
		});
		ckbMultiChoices.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Mirror of the true/false checkbox handler: the new checked state of the
				// multiple-choice box decides the mode, and the other box is always set to the
				// opposite.
				if(ckbMultiChoices.isChecked()){
					ckbTrueFalse.setChecked(false);
					multiChoice = true;
					saveSetting(type, "TRUE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}else{
					ckbTrueFalse.setChecked(true);
					multiChoice = false;
					saveSetting(type, "FALSE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}
			}
		});
		// Labels do not toggle themselves, so this reads the box state before the click and flips
		// both boxes by hand. Tapping the label while true/false is checked switches to multiple
		// choice, the same result as tapping the box itself.
		tvTrueFalse.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(ckbTrueFalse.isChecked()){
					ckbTrueFalse.setChecked(false);
					ckbMultiChoices.setChecked(true);
					multiChoice = true;
					saveSetting(type, "TRUE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}else{
					ckbTrueFalse.setChecked(true);
					ckbMultiChoices.setChecked(false);
					multiChoice = false;
					saveSetting(type, "FALSE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}
			}
		});
		// Same flip as the true/false label, keyed on the multiple-choice box. If it is checked, a
		// tap switches to true/false and saves "FALSE"; otherwise it switches to multiple choice
		// and saves "TRUE".
		tvMultiChoices.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(ckbMultiChoices.isChecked()){
					ckbMultiChoices.setChecked(false);
					ckbTrueFalse.setChecked(true);
					multiChoice = false;
					saveSetting(type, "FALSE", practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}else{
					ckbMultiChoices.setChecked(true);
					ckbTrueFalse.setChecked(false);
					multiChoice = true;
					saveSetting(type, "TRUE",practiceNumber);
					Log.d("multiChoice", String.valueOf(multiChoice));
				}
			}
		});
	}
	/**
	 * Writes the mode string ("TRUE" or "FALSE") for practice pNum through the helper whose class
	 * matches pracType exactly. Each branch opens a new helper, calls updateSetting, then closes
	 * it, so no database object stays open between clicks. A type that matches no branch writes
	 * nothing, and pracType must not be null because equals is called on it.
	 */
	@SuppressWarnings("deprecation")
	private void saveSetting(String pracType, String setting, int pNum){
		// The keys are subject names with S1_, S2CK_ or S3_ prefixes, and each maps to the helper
		// class of the same name plus "Helper".
		if (pracType.equals("S1_Anatomy")) {
			S1_AnatomyHelper mDB = new S1_AnatomyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_BehavioralScience")) {
			S1_BehavioralScienceHelper mDB = new S1_BehavioralScienceHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Biochemistry")) {
			S1_BiochemistryHelper mDB = new S1_BiochemistryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Biostatistics")) {
			S1_BiostatisticsHelper mDB = new S1_BiostatisticsHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Cardiovascular")) {
			S1_CardiovascularHelper mDB = new S1_CardiovascularHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Embryology")) {
			S1_EmbryologyHelper mDB = new S1_EmbryologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Endocrine")) {
			S1_EndocrineHelper mDB = new S1_EndocrineHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Gastrointestinal")) {
			S1_GastrointestinalHelper mDB = new S1_GastrointestinalHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_General")) {
			S1_GeneralHelper mDB = new S1_GeneralHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Genetics")) {
			S1_GeneticsHelper mDB = new S1_GeneticsHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_HematologyOncology")) {
			S1_HematologyOncologyHelper mDB = new S1_HematologyOncologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Histology")) {
			S1_HistologyHelper mDB = new S1_HistologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Immunology")) {
			S1_ImmunologyHelper mDB = new S1_ImmunologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Microbiology")) {
			S1_MicrobiologyHelper mDB = new S1_MicrobiologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_MicrobiologyImmunology")) {
			S1_MicrobiologyImmunologyHelper mDB = new S1_MicrobiologyImmunologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_MusculoskeletalConnectiveTissue")) {
			S1_MusculoskeletalConnectiveTissueHelper mDB = new S1_MusculoskeletalConnectiveTissueHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Neurology")) {
			S1_NeurologyHelper mDB = new S1_NeurologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Pathology")) {
			S1_PathologyHelper mDB = new S1_PathologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Pathophysiology")) {
			S1_PathophysiologyHelper mDB = new S1_PathophysiologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Pharmacology")) {
			S1_PharmacologyHelper mDB = new S1_PharmacologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Physiology")) {
			S1_PhysiologyHelper mDB = new S1_PhysiologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Psychiatry")) {
			S1_PsychiatryHelper mDB = new S1_PsychiatryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Renal")) {
			S1_RenalHelper mDB = new S1_RenalHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Reproductive")) {
			S1_ReproductiveHelper mDB = new S1_ReproductiveHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S1_Respiratory")) {
			S1_RespiratoryHelper mDB = new S1_RespiratoryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_General")) {
			S2CK_GeneralHelper mDB = new S2CK_GeneralHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_InternalMedicine")) {
			S2CK_InternalMedicineHelper mDB = new S2CK_InternalMedicineHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_ObstetricsGynecology")) {
			S2CK_ObstetricsGynecologyHelper mDB = new S2CK_ObstetricsGynecologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_Pediatrics")) {
			S2CK_PediatricsHelper mDB = new S2CK_PediatricsHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_PreventiveMedicine")) {
			S2CK_PreventiveMedicineHelper mDB = new S2CK_PreventiveMedicineHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_Psychiatry")) {
			S2CK_PsychiatryHelper mDB = new S2CK_PsychiatryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S2CK_Surgery")) {
			S2CK_SurgeryHelper mDB = new S2CK_SurgeryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Anatomy")) {
			S3_AnatomyHelper mDB = new S3_AnatomyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_BehavioralSciences")) {
			S3_BehavioralSciencesHelper mDB = new S3_BehavioralSciencesHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Biochemistry")) {
			S3_BiochemistryHelper mDB = new S3_BiochemistryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Cardiovascular")) {
			S3_CardiovascularHelper mDB = new S3_CardiovascularHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Endocrine")) {
			S3_EndocrineHelper mDB = new S3_EndocrineHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_General")) {
			S3_GeneralHelper mDB = new S3_GeneralHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_InternalMedicine")) {
			S3_InternalMedicineHelper mDB = new S3_InternalMedicineHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Microbiology")) {
			S3_MicrobiologyHelper mDB = new S3_MicrobiologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_ObstetricsGynecology")) {
			S3_ObstetricsGynecologyHelper mDB = new S3_ObstetricsGynecologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Pathology")) {
			S3_PathologyHelper mDB = new S3_PathologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Pediatrics")) {
			S3_PediatricsHelper mDB = new S3_PediatricsHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Pharmacology")) {
			S3_PharmacologyHelper mDB = new S3_PharmacologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Physiology")) {
			S3_PhysiologyHelper mDB = new S3_PhysiologyHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_PreventiveMedicineEthics")) {
			S3_PreventiveMedicineEthicsHelper mDB = new S3_PreventiveMedicineEthicsHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Psychiatry")) {
			S3_PsychiatryHelper mDB = new S3_PsychiatryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}else if (pracType.equals("S3_Surgery")) {
			S3_SurgeryHelper mDB = new S3_SurgeryHelper(this);
			mDB.updateSetting(setting, pNum);
			mDB.close();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		
	/**
	 * Opens a Flurry session each time the activity becomes visible; it pairs with onEndSession in
	 * onStop, so starts and ends stay balanced across repeated start and stop cycles.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session opened in onStart.
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Finds the AdView from the inflated layout, attaches a listener that logs ad lifecycle
	 * events, then requests an ad. Because it calls findViewById, it only works once
	 * setContentView has run.
	 */
	private void loadAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
		// Loaded, opened, closed and left-application events each send a Flurry event under the
		// same name as the log message, tagged with the app and store names from Values. A failed
		// load is only written to the log.
		adView.setAdListener(new AdListener() {
			// Set listener to see events
			@Override
			public void onAdLoaded() {
				Log.d("Reading Practice", "onReceiveAd");
				HashMap<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("AppName", Values.APP_NAME);
				articleParams.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onReceiveAd", articleParams);
			}

			@Override
			public void onAdFailedToLoad(int arg) {
				Log.d("Reading Practice", "onFailedToReceiveAd");

			}

			@Override
			public void onAdOpened() {
				Log.d("Reading Practice", "onPresentScreen");
				HashMap<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("AppName", Values.APP_NAME);
				articleParams.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onPresentScreen", articleParams);
			}

			@Override
			public void onAdClosed() {
				Log.d("Reading Practice", "onDismissScreen");
				HashMap<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("AppName", Values.APP_NAME);
				articleParams.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onDismissScreen", articleParams);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d("Reading Practice", "onLeaveApplication");
				HashMap<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("AppName", Values.APP_NAME);
				articleParams.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onLeaveApplication", articleParams);
			}

		});
		// Registers the emulator as a test device, so an ad request made on an emulator is treated
		// as a test request.
		AdRequest request = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();
		adView.loadAd(request);

	}
	
}

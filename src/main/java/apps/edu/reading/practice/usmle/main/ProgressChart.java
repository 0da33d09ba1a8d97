/*
 * Shows the learner's combined practice results as a pie chart of correct, incorrect and skipped
 * totals for either the True/False or the Multiple Choices mode. onCreate builds the screen,
 * requests a banner ad and fills a two-item spinner. Picking an item sets the mode and calls
 * showChart, which sends one SUM query to each of 48 subject database helpers, adds the three
 * columns across them, closes every cursor and helper, and puts a new PieChart view in the chart
 * container. The home button and the back key finish the activity and may set the static
 * AdsPopupCommon.isBackFromProgressChart flag, which onCreate clears. onStart and onStop bracket a
 * Flurry session.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.chart.PieChart;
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
import apps.edu.reading.practice.usmle.marketing.AdsPopupCommon;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * Screen built on ApplicationSessionActivity. Its state is the chart container, the current chart
 * view and the selected mode string. It keeps no result data between showChart calls, because each
 * call reads every database again.
 */
public class ProgressChart extends ApplicationSessionActivity
{
    /**
     * Latest chart view built by showChart. Each selection replaces it, and it is only ever added
     * as the single child of progressChart.
     */
    private GraphicalView mChart;
    /**
     * Container the pie chart is drawn into. showChart empties it before adding the new view so
     * charts never stack, and onNothingSelected empties it outright.
     */
    private ChildRelative progressChart;
    /**
     * Set to the activity itself in onCreate and handed to PieChart.getView, so the chart view is
     * built against this screen's context.
     */
    private Context mContext;
    private Button btnHome;
    /**
     * Holds "trueFalse" or "multiChoices". The spinner listener writes it before each showChart
     * call, and showChart compares against these exact strings, so any other spelling draws
     * nothing.
     */
    private String mode;
    /**
     * Its two labels come from addItemToSpiner. The listener tests the label text, so renaming a
     * label changes which mode a pick selects.
     */
    private Spinner spnMode;
    /**
     * Caption for the chart, rewritten with the mode's display name on every selection.
     */
    private TextView tvwModeName;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // super.onCreate runs before setContentView and every findViewById call below, as the
        // framework expects for an activity.
        super.onCreate(savedInstanceState);
        // Every view looked up below belongs to this layout. If an id is missing, findViewById
        // returns null and the following listener or adapter call throws.
        setContentView(R.layout.progress_chart_layout);
        
        mContext = this;
        // Requests the banner before the rest of the screen is wired. The ad loads asynchronously,
        // so a slow or failed ad does not hold up the chart.
        loadAd();
        
        // Each visit starts with the flag cleared. A true value can then only come from leaving
        // this screen through the home button or the back key.
        AdsPopupCommon.isBackFromProgressChart = false;
        
        // Default mode before any spinner callback arrives. It matches the spinner's first item,
        // "True/False".
        this.mode = "trueFalse";
        
        btnHome = (Button) findViewById(R.id.btn_home);
        // Home button: both branches close the activity. They differ only in whether the shared
        // flag is raised first.
        btnHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {    
                  // With NUMBER_OF_IN_APP at 2 or more (for example 2 or 5), the flag is set
                  // before finishing. With 0 or 1, the activity just finishes and the flag keeps
                  // the false value set in onCreate.
                  if (MarketingCommon.NUMBER_OF_IN_APP >= 2)
			      {
                	  // Set before finish(), so the static value is already true while this screen
                	  // is leaving.
                	  AdsPopupCommon.isBackFromProgressChart = true;
                      finish();
			      }
                  else
                  {
                      finish();
                  } 
            }
        });
        
        // The chart container is cast to the project's ChildRelative type. Its removeAllViews and
        // addView are what showChart uses to swap charts.
        progressChart = (ChildRelative) findViewById(R.id.chart);
        tvwModeName = (TextView) findViewById(R.id.tvw_mode_name);
        spnMode     = (Spinner) findViewById(R.id.spn_mode);
               
        // The spinner gets its two items here, before the selection listener is attached.
        addItemToSpiner(); 
        
        // Android normally reports the initial selection (position 0) once the spinner is laid
        // out, so the True/False chart is drawn on first display without a tap. After that, each
        // new pick reads all databases again and redraws the chart.
        spnMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
    	{ 
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
            {                
                // Compares the displayed label with the literal "True/False", and every other
                // label falls to the else branch. For example, position 1 gives the label
                // "Multiple Choices", so mode becomes "multiChoices" and the caption changes to
                // match.
                if(spnMode.getItemAtPosition(position).toString().equals("True/False"))
                {
                	// The field and the caption are updated before showChart, so both already
                	// match the chart being built.
                	mode = "trueFalse";
                	tvwModeName.setText("True/False");
                	showChart(mode);
                	
                }else
                {
                	// Reached for any label that is not exactly "True/False", which with the
                	// current adapter means only "Multiple Choices".
                	mode = "multiChoices";
                	tvwModeName.setText("Multiple Choices");
                	showChart(mode);
                	
                }
            } 
            public void onNothingSelected(AdapterView<?> parent) 
            {
            	// With no selection there is no mode to chart, so the container is cleared. mChart
            	// still refers to the last view, which is no longer shown.
            	progressChart.removeAllViews();
            
            } 
    	});
    }
    
    /**
     * Attaches analytics logging to the layout's banner and then requests an ad. The loaded,
     * opened, closed and left-application callbacks each log a debug line and send a Flurry event
     * tagged with Values.APP_NAME and Values.STORE_NAME; a failed load only logs.
     */
    private void loadAd()
    {
        // The cast assumes the layout holds an AdView with id adView; a missing view fails on the
        // next call.
        AdView adView = (AdView) findViewById(R.id.adView);
        // The listener is set before loadAd so the callbacks of this very request are observed.
        adView.setAdListener(new AdListener()
        {
            public void onAdLoaded()
            {
                Log.d("Reading Practice", "onReceiveAd");

                // A fresh map per event, holding the same AppName and Store keys that every Flurry
                // event from this listener carries.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onReceiveAd", params);
            }

            // The error code is not passed on anywhere. A failure leaves only this debug line and
            // sends no Flurry event.
            public void onAdFailedToLoad(int errorCode)
            {
                Log.d("Reading Practice", "onFailedToReceiveAd");
            }

            // Opening the ad is reported to Flurry under the event name onPresentScreen, with the
            // same two parameters.
            public void onAdOpened()
            {
                Log.d("Reading Practice", "onPresentScreen");

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onPresentScreen", params);
            }

            // Closing the ad is reported under the event name onDismissScreen.
            public void onAdClosed()
            {
                Log.d("Reading Practice", "onDismissScreen");

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onDismissScreen", params);
            }

            // Leaving the app from the ad is reported under the event name onLeaveApplication.
            public void onAdLeftApplication()
            {
                Log.d("Reading Practice", "onLeaveApplication");

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onLeaveApplication", params);
            }
        });

        // The request marks the emulator as a test device, using the TEST_EMULATOR constant from
        // the com.google.ads AdRequest class. Requests from other devices carry no test marking
        // from this builder.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();
        
        // Starts the load; results arrive later through the listener above.
        adView.loadAd(adRequest);
    }
    
    /**
     * Fills the mode spinner with its two labels. The order makes "True/False" the first, default
     * item. The strings must match the literal tested in onItemSelected.
     */
    private void addItemToSpiner() 
    {        
        List<String> list = new ArrayList<String>();
        list.add("True/False");
        list.add("Multiple Choices");
        
        // simple_spinner_item is the platform's one-line layout for the closed spinner; the list
        // is the adapter's data.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // The opened drop-down uses the platform's separate drop-down row layout.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMode.setAdapter(dataAdapter); 
    }
    
    /**
     * Builds one pie chart from the summed practice counts of all 48 subject databases for the
     * given mode. It opens one helper per subject, sends the same aggregate query to each, reads
     * each cursor's single row, and adds columns 0, 1 and 2 across all cursors into temp1, temp2
     * and temp3. It then closes all cursors, then all helpers, and swaps the new chart into
     * progressChart. The two branches differ only in the SQL prefix; any other mode leaves the
     * current chart in place.
     */
    private void showChart(String mode)
    {
    	// Helpers are created on every call and closed again at the end of each mode branch.
    	// Adding a subject means adding a helper, a table name, a cursor, its query, its terms in
    	// all three sums, and its close calls, in both branches.
    	S1_AnatomyHelper dbS1_Anatomy = new S1_AnatomyHelper(this);
    	S1_BehavioralScienceHelper dbS1_BehavioralScience = new S1_BehavioralScienceHelper(this);
    	S1_BiochemistryHelper dbS1_Biochemistry = new S1_BiochemistryHelper(this);
    	S1_BiostatisticsHelper dbS1_Biostatistics = new S1_BiostatisticsHelper(this);
    	S1_CardiovascularHelper dbS1_Cardiovascular = new S1_CardiovascularHelper(this);
    	S1_EmbryologyHelper dbS1_Embryology = new S1_EmbryologyHelper(this);
    	S1_EndocrineHelper dbS1_Endocrine = new S1_EndocrineHelper(this);
    	S1_GastrointestinalHelper dbS1_Gastrointestinal = new S1_GastrointestinalHelper(this);
    	S1_GeneralHelper dbS1_General = new S1_GeneralHelper(this);
    	S1_GeneticsHelper dbS1_Genetics = new S1_GeneticsHelper(this);
    	S1_HematologyOncologyHelper dbS1_HematologyOncology = new S1_HematologyOncologyHelper(this);
    	S1_HistologyHelper dbS1_Histology = new S1_HistologyHelper(this);
    	S1_ImmunologyHelper dbS1_ImmunologyHelper =new S1_ImmunologyHelper(this);
    	S1_MicrobiologyHelper dbS1_MicrobiologyHelper = new S1_MicrobiologyHelper(this);
    	S1_MicrobiologyImmunologyHelper  dbS1_MicrobiologyImmunologyHelper = new S1_MicrobiologyImmunologyHelper(this);
    	S1_MusculoskeletalConnectiveTissueHelper  dbS1_MusculoskeletalConnectiveTissueHelper = new S1_MusculoskeletalConnectiveTissueHelper(this);
    	S1_NeurologyHelper   dbS1_NeurologyHelper = new S1_NeurologyHelper(this);
    	S1_PathologyHelper   dbS1_PathologyHelper = new S1_PathologyHelper(this);
    	S1_PathophysiologyHelper dbS1_PathophysiologyHelper = new S1_PathophysiologyHelper(this);
    	S1_PharmacologyHelper   dbS1_PharmacologyHelper = new S1_PharmacologyHelper(this);
    	S1_PhysiologyHelper   dbS1_PhysiologyHelper = new S1_PhysiologyHelper(this);
    	S1_PsychiatryHelper   dbS1_PsychiatryHelper = new S1_PsychiatryHelper(this);
    	S1_RenalHelper   dbS1_RenalHelper = new S1_RenalHelper(this);
    	S1_ReproductiveHelper   dbS1_ReproductiveHelper = new S1_ReproductiveHelper(this);
    	S1_RespiratoryHelper   dbS1_RespiratoryHelper = new S1_RespiratoryHelper(this);
    	S2CK_GeneralHelper  dbS2CK_GeneralHelper = new S2CK_GeneralHelper(this);
    	S2CK_InternalMedicineHelper   dbS2CK_InternalMedicineHelper = new S2CK_InternalMedicineHelper(this);
    	S2CK_ObstetricsGynecologyHelper   dbS2CK_ObstetricsGynecologyHelper = new S2CK_ObstetricsGynecologyHelper(this);
    	S2CK_PediatricsHelper   dbS2CK_PediatricsHelper = new S2CK_PediatricsHelper(this);
    	S2CK_PreventiveMedicineHelper   dbS2CK_PreventiveMedicineHelper =  new S2CK_PreventiveMedicineHelper(this);
    	S2CK_PsychiatryHelper   dbS2CK_PsychiatryHelper = new S2CK_PsychiatryHelper(this);
    	S2CK_SurgeryHelper  dbS2CK_SurgeryHelper = new S2CK_SurgeryHelper(this);
    	S3_AnatomyHelper  dbS3_AnatomyHelper = new S3_AnatomyHelper(this);
    	S3_BehavioralSciencesHelper  dbS3_BehavioralSciencesHelper = new S3_BehavioralSciencesHelper(this);
    	S3_BiochemistryHelper  dbS3_BiochemistryHelper = new S3_BiochemistryHelper(this);
    	S3_CardiovascularHelper  dbS3_CardiovascularHelper = new S3_CardiovascularHelper(this);
    	S3_EndocrineHelper   dbS3_EndocrineHelper = new S3_EndocrineHelper(this);
    	S3_GeneralHelper  dbS3_GeneralHelper = new S3_GeneralHelper(this);
    	S3_InternalMedicineHelper   dbS3_InternalMedicineHelper = new S3_InternalMedicineHelper(this);
    	S3_MicrobiologyHelper  dbS3_MicrobiologyHelper = new S3_MicrobiologyHelper(this);
    	S3_ObstetricsGynecologyHelper  dbS3_ObstetricsGynecologyHelper = new S3_ObstetricsGynecologyHelper(this);
    	S3_PathologyHelper dbS3_PathologyHelper = new S3_PathologyHelper(this);
    	S3_PediatricsHelper   dbS3_PediatricsHelper = new S3_PediatricsHelper(this);
    	S3_PharmacologyHelper   dbS3_PharmacologyHelper = new S3_PharmacologyHelper(this);
    	S3_PhysiologyHelper    dbS3_PhysiologyHelper = new S3_PhysiologyHelper(this);
    	S3_PreventiveMedicineEthicsHelper   dbS3_PreventiveMedicineEthicsHelper = new S3_PreventiveMedicineEthicsHelper(this);
    	S3_PsychiatryHelper   dbS3_PsychiatryHelper = new S3_PsychiatryHelper(this);
    	S3_SurgeryHelper   dbS3_SurgeryHelper = new S3_SurgeryHelper(this);
    	
    	// table name in each subject database
        String tS1_Anatomy   = "usmlePracticeList", tS1_Behavioral = "usmlePracticeList", tS1_Biochemistry = "usmlePracticeList",   tS1_Biostatistics = "usmlePracticeList",  tS1_Cardiovascular = "usmlePracticeList",
        		   tS1_Embryology = "usmlePracticeList", tS1_Endocrine = "usmlePracticeList", tS1_Gastrointestinal = "usmlePracticeList", tS1_General = "usmlePracticeList", tS1_Genetics = "usmlePracticeList",
        		   tS1_HematologyOncology = "usmlePracticeList", tS1_Histology = "usmlePracticeList", tS1_Immunology = "usmlePracticeList", tS1_Microbiology = "usmlePracticeList", tS1_MicrobiologyImmunology= "usmlePracticeList",
        		   tS1_MusculoskeletalConnectiveTissue = "usmlePracticeList", tS1_Neurology = "usmlePracticeList", tS1_Pathology = "usmlePracticeList", tS1_Pathophysiology = "usmlePracticeList", tS1_Pharmacology = "usmlePracticeList",
        		   tS1_Physiology = "usmlePracticeList", tS1_Psychiatry = "usmlePracticeList", tS1_Renal = "usmlePracticeList", tS1_Reproductive = "usmlePracticeList", tS1_Respiratory = "usmlePracticeList",
        		   tS2CK_General = "usmlePracticeList", tS2CK_InternalMedicine = "usmlePracticeList", tS2CK_ObstetricsGynecology = "usmlePracticeList", tS2CK_Pediatrics = "usmlePracticeList", tS2CK_PreventiveMedicine = "usmlePracticeList",
        		   tS2CK_Psychiatry = "usmlePracticeList", tS2CK_Surgery = "usmlePracticeList",tS3_Anatomy = "usmlePracticeList", tS3_BehavioralSciences = "usmlePracticeList", tS3_Biochemistry = "usmlePracticeList", 
        		   tS3_Cardiovascular = "usmlePracticeList", tS3_Endocrine = "usmlePracticeList", tS3_General = "usmlePracticeList", tS3_InternalMedicine = "usmlePracticeList", tS3_Microbiology = "usmlePracticeList",
        		   tS3_ObstetricsGynecology = "usmlePracticeList", tS3_Pathology = "usmlePracticeList", tS3_Pediatrics = "usmlePracticeList", tS3_Pharmacology = "usmlePracticeList", tS3_Physiology = "usmlePracticeList",
        		   tS3_PreventiveMedicineEthics = "usmlePracticeList", tS3_Psychiatry = "usmlePracticeList", tS3_Surgery = "usmlePracticeList";
        
    	// Sums the three multiple-choice counters: column 0 is correct, 1 incorrect, 2 skipped,
    	// the order PieChart receives them in. The table name and WHERE clause are appended per
    	// subject.
    	String multiChoiceSQL =  "SELECT sum(multiChoicesCorrect), sum(multiChoicesInCorrect), sum(multiChoicesSkip) FROM ";
    	// Same three-column layout for the True/False counters, so the reading and summing code is
    	// identical in both branches.
    	String trueFalseSQL   =  "SELECT sum(trueFalseCorrect), sum(trueFalseInCorrect), sum(trueFalseSkip) FROM ";
    	// Rows whose status equals this text are left out of every sum. Each query wraps it in
    	// double quotes, giving a clause of the form status!= "not practice".
    	String defaultStatus  =  "not practice";
    	
    	// one cursor per subject database
		Cursor cs1, cs2, cs3, cs4, cs5, cs6, cs7, cs8, cs9, cs10, cs11, cs12, cs13, cs14, cs15, cs16, cs17, cs18, cs19, cs20, cs21,cs22, cs23, cs24, cs25, cs26, cs27,
                   cs28, cs29, cs30, cs31, cs32, cs33, cs34, cs35, cs36, cs37, cs38, cs39, cs40, cs41, cs42, cs43, cs44, cs45, cs46, cs47, cs48;
		
		// Running totals for correct, incorrect and skipped. They are plain int sums of 48 values,
		// so a total past Integer.MAX_VALUE would wrap to a negative number without warning.
		int temp1, temp2, temp3;
		
    	// Only the exact strings "multiChoices" and "trueFalse" are handled; case and spelling
    	// must match what the spinner listener writes.
    	if(mode.equals("multiChoices"))
    	{
    		// The full text sent for cs1 is: SELECT sum(multiChoicesCorrect),
    		// sum(multiChoicesInCorrect), sum(multiChoicesSkip) FROM usmlePracticeList WHERE
    		// usmlePracticeList.status!= "not practice"; every query here has this shape and goes
    		// to its own helper.
    		cs1  = dbS1_Anatomy.select( multiChoiceSQL + tS1_Anatomy + " WHERE " + tS1_Anatomy + ".status!= " + "\"" + defaultStatus + "\";");
    		// cs2 comes from dbS1_Endocrine and cs3 from dbS1_BehavioralScience, out of the
    		// declaration order. The cursors are only ever added together, so their numbering has
    		// no effect on the totals.
    		cs2  = dbS1_Endocrine.select( multiChoiceSQL + tS1_Endocrine + " WHERE " + tS1_Endocrine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs3  = dbS1_BehavioralScience.select( multiChoiceSQL + tS1_Behavioral + " WHERE " + tS1_Behavioral + ".status!= " + "\"" + defaultStatus + "\";");
    		cs4  = dbS1_Biochemistry.select( multiChoiceSQL + tS1_Biochemistry + " WHERE " + tS1_Biochemistry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs5  = dbS1_Biostatistics.select( multiChoiceSQL + tS1_Biostatistics + " WHERE " + tS1_Biostatistics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs6  = dbS1_Cardiovascular.select( multiChoiceSQL + tS1_Cardiovascular + " WHERE " + tS1_Cardiovascular + ".status!= " + "\"" + defaultStatus + "\";");
    		cs7  = dbS1_Embryology.select( multiChoiceSQL + tS1_Embryology + " WHERE " + tS1_Embryology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs8  = dbS1_Gastrointestinal.select( multiChoiceSQL + tS1_Gastrointestinal + " WHERE " + tS1_Gastrointestinal + ".status!= " + "\"" + defaultStatus + "\";");
    		cs9  = dbS1_General.select( multiChoiceSQL + tS1_General + " WHERE " + tS1_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs10 = dbS1_Genetics.select( multiChoiceSQL + tS1_Genetics + " WHERE " + tS1_Genetics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs11 = dbS1_HematologyOncology.select( multiChoiceSQL + tS1_HematologyOncology + " WHERE " + tS1_HematologyOncology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs12 = dbS1_Histology.select( multiChoiceSQL + tS1_Histology + " WHERE " + tS1_Histology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs13 = dbS1_ImmunologyHelper.select( multiChoiceSQL + tS1_Immunology + " WHERE " + tS1_Immunology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs14 = dbS1_MicrobiologyHelper.select( multiChoiceSQL + tS1_Microbiology + " WHERE " + tS1_Microbiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs15 = dbS1_MicrobiologyImmunologyHelper.select( multiChoiceSQL + tS1_MicrobiologyImmunology + " WHERE " + tS1_MicrobiologyImmunology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs16 = dbS1_MusculoskeletalConnectiveTissueHelper.select( multiChoiceSQL + tS1_MusculoskeletalConnectiveTissue + " WHERE " + tS1_MusculoskeletalConnectiveTissue + ".status!= " + "\"" + defaultStatus + "\";");
    		cs17 = dbS1_NeurologyHelper.select( multiChoiceSQL + tS1_Neurology + " WHERE " + tS1_Neurology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs18 = dbS1_PathologyHelper.select( multiChoiceSQL + tS1_Pathology + " WHERE " + tS1_Pathology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs19 = dbS1_PathophysiologyHelper.select( multiChoiceSQL + tS1_Pathophysiology + " WHERE " + tS1_Pathophysiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs20 = dbS1_PharmacologyHelper.select( multiChoiceSQL + tS1_Pharmacology + " WHERE " + tS1_Pharmacology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs21 = dbS1_PhysiologyHelper.select( multiChoiceSQL + tS1_Physiology + " WHERE " + tS1_Physiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs22 = dbS1_PsychiatryHelper.select( multiChoiceSQL + tS1_Psychiatry + " WHERE " + tS1_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs23 = dbS1_RenalHelper.select( multiChoiceSQL + tS1_Renal + " WHERE " + tS1_Renal + ".status!= " + "\"" + defaultStatus + "\";");
    		cs24 = dbS1_ReproductiveHelper.select( multiChoiceSQL + tS1_Reproductive + " WHERE " + tS1_Reproductive + ".status!= " + "\"" + defaultStatus + "\";");
    		cs25 = dbS1_RespiratoryHelper.select( multiChoiceSQL + tS1_Respiratory + " WHERE " + tS1_Respiratory + ".status!= " + "\"" + defaultStatus + "\";");
    		cs26 = dbS2CK_GeneralHelper.select( multiChoiceSQL + tS2CK_General + " WHERE " + tS2CK_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs27 = dbS2CK_InternalMedicineHelper.select( multiChoiceSQL + tS2CK_InternalMedicine + " WHERE " + tS2CK_InternalMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs28 = dbS2CK_ObstetricsGynecologyHelper.select( multiChoiceSQL + tS2CK_ObstetricsGynecology + " WHERE " + tS2CK_ObstetricsGynecology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs29 = dbS2CK_PediatricsHelper.select( multiChoiceSQL + tS2CK_Pediatrics + " WHERE " + tS2CK_Pediatrics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs30 = dbS2CK_PreventiveMedicineHelper.select( multiChoiceSQL + tS2CK_PreventiveMedicine + " WHERE " + tS2CK_PreventiveMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs31 = dbS2CK_PsychiatryHelper.select( multiChoiceSQL + tS2CK_Psychiatry + " WHERE " + tS2CK_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs32 = dbS2CK_SurgeryHelper.select( multiChoiceSQL + tS2CK_Surgery + " WHERE " + tS2CK_Surgery + ".status!= " + "\"" + defaultStatus + "\";");
    		cs33 = dbS3_AnatomyHelper.select( multiChoiceSQL + tS3_Anatomy + " WHERE " + tS3_Anatomy + ".status!= " + "\"" + defaultStatus + "\";");
    		cs34 = dbS3_BehavioralSciencesHelper.select( multiChoiceSQL + tS3_BehavioralSciences + " WHERE " + tS3_BehavioralSciences + ".status!= " + "\"" + defaultStatus + "\";");
    		cs35 = dbS3_BiochemistryHelper.select( multiChoiceSQL + tS3_Biochemistry + " WHERE " + tS3_Biochemistry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs36 = dbS3_CardiovascularHelper.select( multiChoiceSQL + tS3_Cardiovascular + " WHERE " + tS3_Cardiovascular + ".status!= " + "\"" + defaultStatus + "\";");
    		cs37 = dbS3_EndocrineHelper.select( multiChoiceSQL + tS3_Endocrine + " WHERE " + tS3_Endocrine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs38 = dbS3_GeneralHelper.select( multiChoiceSQL + tS3_General + " WHERE " + tS3_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs39 = dbS3_InternalMedicineHelper.select( multiChoiceSQL + tS3_InternalMedicine + " WHERE " + tS3_InternalMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs40 = dbS3_MicrobiologyHelper.select( multiChoiceSQL + tS3_Microbiology + " WHERE " + tS3_Microbiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs41 = dbS3_ObstetricsGynecologyHelper.select( multiChoiceSQL + tS3_ObstetricsGynecology + " WHERE " + tS3_ObstetricsGynecology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs42 = dbS3_PathologyHelper.select( multiChoiceSQL + tS3_Pathology + " WHERE " + tS3_Pathology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs43 = dbS3_PediatricsHelper.select( multiChoiceSQL + tS3_Pediatrics + " WHERE " + tS3_Pediatrics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs44 = dbS3_PharmacologyHelper.select( multiChoiceSQL + tS3_Pharmacology + " WHERE " + tS3_Pharmacology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs45 = dbS3_PhysiologyHelper.select( multiChoiceSQL + tS3_Physiology + " WHERE " + tS3_Physiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs46 = dbS3_PreventiveMedicineEthicsHelper.select( multiChoiceSQL + tS3_PreventiveMedicineEthics + " WHERE " + tS3_PreventiveMedicineEthics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs47 = dbS3_PsychiatryHelper.select( multiChoiceSQL + tS3_Psychiatry + " WHERE " + tS3_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs48 = dbS3_SurgeryHelper.select( multiChoiceSQL + tS3_Surgery + " WHERE " + tS3_Surgery + ".status!= " + "\"" + defaultStatus + "\";");
    		
    		
    		// An aggregate query without GROUP BY returns exactly one row. moveToFirst places each
    		// cursor on that row before the getInt reads below.
    		cs1.moveToFirst(); cs2.moveToFirst(); cs3.moveToFirst(); cs4.moveToFirst(); cs5.moveToFirst(); cs6.moveToFirst(); cs7.moveToFirst(); cs8.moveToFirst(); cs9.moveToFirst(); cs10.moveToFirst(); 
   		    cs11.moveToFirst(); cs12.moveToFirst(); cs13.moveToFirst(); cs14.moveToFirst(); cs15.moveToFirst(); cs16.moveToFirst();cs17.moveToFirst(); cs18.moveToFirst();cs19.moveToFirst(); cs20.moveToFirst();
   		    cs21.moveToFirst();cs22.moveToFirst(); cs23.moveToFirst(); cs24.moveToFirst(); cs25.moveToFirst(); cs26.moveToFirst(); cs27.moveToFirst(); cs28.moveToFirst(); cs29.moveToFirst(); cs30.moveToFirst();
   		    cs31.moveToFirst();cs32.moveToFirst();cs33.moveToFirst(); cs34.moveToFirst();   cs35.moveToFirst(); cs36.moveToFirst(); cs37.moveToFirst(); cs38.moveToFirst(); cs39.moveToFirst(); cs40.moveToFirst(); 
   		    cs41.moveToFirst();cs42.moveToFirst(); cs43.moveToFirst(); cs44.moveToFirst();   cs45.moveToFirst(); cs46.moveToFirst(); cs47.moveToFirst(); cs48.moveToFirst(); 
				
			// If no row passes the status filter, SUM yields NULL for that subject, and the total
			// then takes whatever getInt returns for a null column. Example: 10 correct in
			// dbS1_Anatomy, 5 in dbS1_RenalHelper, and all other subjects contributing 0 give
			// temp1 = 15.
			temp1 = cs1.getInt(0) + cs2.getInt(0)+ cs3.getInt(0)+ cs4.getInt(0)+ cs5.getInt(0)+ cs6.getInt(0)+ cs7.getInt(0)+ cs8.getInt(0)+ cs9.getInt(0)+ cs10.getInt(0)
		               +cs11.getInt(0)+ cs12.getInt(0)+ cs13.getInt(0)+ cs14.getInt(0)+ cs15.getInt(0)+ cs16.getInt(0)+ cs17.getInt(0)+ cs18.getInt(0)+ cs19.getInt(0)+ cs20.getInt(0)
		               +cs21.getInt(0)+ cs22.getInt(0)+ cs23.getInt(0)+ cs24.getInt(0)+ cs25.getInt(0)+ cs26.getInt(0)+ cs27.getInt(0)+ cs28.getInt(0)+ cs29.getInt(0)+ cs30.getInt(0)
		               +cs31.getInt(0)+ cs32.getInt(0)+ cs33.getInt(0)+ cs34.getInt(0)+ cs35.getInt(0)+ cs36.getInt(0)+ cs37.getInt(0)+ cs38.getInt(0)+ cs39.getInt(0)+ cs40.getInt(0)
					   +cs41.getInt(0)+ cs42.getInt(0)+ cs43.getInt(0)+ cs44.getInt(0)+ cs45.getInt(0)+ cs46.getInt(0)+ cs47.getInt(0)+ cs48.getInt(0); 
			
			
			// Incorrect answers, column 1 of each cursor. Continuing the example: 3 in Anatomy, 1
			// in Renal, others 0, so temp2 = 4.
			temp2 = cs1.getInt(1) + cs2.getInt(1)+ cs3.getInt(1)+ cs4.getInt(1)+ cs5.getInt(1)+ cs6.getInt(1)+ cs7.getInt(1)+ cs8.getInt(1)+ cs9.getInt(1)+ cs10.getInt(1)
				   +cs11.getInt(1)+ cs12.getInt(1)+ cs13.getInt(1)+ cs14.getInt(1)+ cs15.getInt(1)+ cs16.getInt(1)+ cs17.getInt(1)+ cs18.getInt(1)+ cs19.getInt(1)+ cs20.getInt(1)
				   +cs21.getInt(1)+ cs22.getInt(1)+ cs23.getInt(1)+ cs24.getInt(1)+ cs25.getInt(1)+ cs26.getInt(1)+ cs27.getInt(1)+ cs28.getInt(1)+ cs29.getInt(1)+ cs30.getInt(1)
				   +cs31.getInt(1)+ cs32.getInt(1)+ cs33.getInt(1)+ cs34.getInt(1)+ cs35.getInt(1)+ cs36.getInt(1)+ cs37.getInt(1)+ cs38.getInt(1)+ cs39.getInt(1)+ cs40.getInt(1)
				   +cs41.getInt(1)+ cs42.getInt(1)+ cs43.getInt(1)+ cs44.getInt(1)+ cs45.getInt(1)+ cs46.getInt(1)+ cs47.getInt(1)+ cs48.getInt(1);	 
			
			
			// Skipped answers, column 2. Continuing the example: 2 in Anatomy, 0 in Renal, others
			// 0, so temp3 = 2 and the chart gets (15, 4, 2).
			temp3 = cs1.getInt(2) + cs2.getInt(2)+ cs3.getInt(2)+ cs4.getInt(2)+ cs5.getInt(2)+ cs6.getInt(2)+ cs7.getInt(2)+ cs8.getInt(2)+ cs9.getInt(2)+ cs10.getInt(2)
				   +cs11.getInt(2)+ cs12.getInt(2)+ cs13.getInt(2)+ cs14.getInt(2)+ cs15.getInt(2)+ cs16.getInt(2)+ cs17.getInt(2)+ cs18.getInt(2)+ cs19.getInt(2)+ cs20.getInt(2)
				   +cs21.getInt(2)+ cs22.getInt(2)+ cs23.getInt(2)+ cs24.getInt(2)+ cs25.getInt(2)+ cs26.getInt(2)+ cs27.getInt(2)+ cs28.getInt(2)+ cs29.getInt(2)+ cs30.getInt(2)
				   +cs31.getInt(2)+ cs32.getInt(2)+ cs33.getInt(2)+ cs34.getInt(2)+ cs35.getInt(2)+ cs36.getInt(2)+ cs37.getInt(2)+ cs38.getInt(2)+ cs39.getInt(2)+ cs40.getInt(2)
				   +cs41.getInt(2)+ cs42.getInt(2)+ cs43.getInt(2)+ cs44.getInt(2)+ cs45.getInt(2)+ cs46.getInt(2)+ cs47.getInt(2)+ cs48.getInt(2);      
			
			
	        // Cursors are closed only after all three totals are read, since a closed cursor can
	        // no longer be read.
	        cs1.close(); cs2.close(); cs3.close(); cs4.close(); cs5.close(); cs6.close(); cs7.close(); cs8.close(); cs9.close(); cs10.close(); 
	        cs11.close(); cs12.close(); cs13.close(); cs14.close(); cs15.close(); cs16.close();cs17.close(); cs18.close();cs19.close(); cs20.close();
	        cs21.close();cs22.close(); cs23.close(); cs24.close(); cs25.close(); cs26.close(); cs27.close(); cs28.close(); cs29.close(); cs30.close();
	        cs31.close();cs32.close();cs33.close(); cs34.close();   cs35.close(); cs36.close(); cs37.close(); cs38.close(); cs39.close(); cs40.close(); 
	        cs41.close();cs42.close(); cs43.close(); cs44.close();   cs45.close(); cs46.close(); cs47.close(); cs48.close(); 
			
			// Helpers are closed last, after every value has been read and every cursor closed.
			dbS1_Anatomy.close();
			dbS1_BehavioralScience.close();
			dbS1_Biochemistry.close();
			dbS1_Biostatistics.close();
			dbS1_Cardiovascular.close();
			dbS1_Embryology.close();
			dbS1_Endocrine.close();
			dbS1_Gastrointestinal.close();
			dbS1_General.close();
			dbS1_Genetics.close();
			dbS1_HematologyOncology.close();
			dbS1_Histology.close();
			dbS1_ImmunologyHelper.close();
			dbS1_MicrobiologyHelper.close();
			dbS1_MicrobiologyImmunologyHelper.close();
			dbS1_MusculoskeletalConnectiveTissueHelper.close();
			dbS1_NeurologyHelper.close();
			dbS1_PathologyHelper.close();
			dbS1_PathophysiologyHelper.close();
			dbS1_PharmacologyHelper.close();
			dbS1_PhysiologyHelper.close();
			dbS1_PsychiatryHelper.close();
			dbS1_RenalHelper.close();
			dbS1_ReproductiveHelper.close();
			dbS1_RespiratoryHelper.close();
			dbS2CK_GeneralHelper.close();
			dbS2CK_InternalMedicineHelper.close();
			dbS2CK_ObstetricsGynecologyHelper.close();
			dbS2CK_PediatricsHelper.close();
			dbS2CK_PreventiveMedicineHelper.close();
			dbS2CK_PsychiatryHelper.close();
			dbS2CK_SurgeryHelper.close();
			dbS3_AnatomyHelper.close();
			dbS3_BehavioralSciencesHelper.close();
			dbS3_BiochemistryHelper.close();
			dbS3_CardiovascularHelper.close();
			dbS3_EndocrineHelper.close();
			dbS3_GeneralHelper.close();
			dbS3_InternalMedicineHelper.close();
			dbS3_MicrobiologyHelper.close();
			dbS3_ObstetricsGynecologyHelper.close();
			dbS3_PathologyHelper.close();
			dbS3_PediatricsHelper.close();
			dbS3_PharmacologyHelper.close();
			dbS3_PhysiologyHelper.close();
			dbS3_PreventiveMedicineEthicsHelper.close();
			dbS3_PsychiatryHelper.close();
			dbS3_SurgeryHelper.close();
			
	        // Arguments go in the order correct, incorrect, skipped, matching columns 0 to 2. With
	        // the example above, this is PieChart(15, 4, 2).
	        PieChart pie = new PieChart(temp1, temp2, temp3);
	        // getView builds the chart view with this activity's context, and mChart keeps the
	        // newest one.
	        mChart       = pie.getView(mContext);
	
	        // Clearing first keeps exactly one chart in the container; otherwise each selection
	        // would add another chart beside the old one.
	        progressChart.removeAllViews();
	        progressChart.addView(mChart);

    	}else if (mode.equals("trueFalse"))
    	{
    		// Same query shape as the multiple-choice branch with the trueFalseSQL prefix, e.g.
    		// SELECT sum(trueFalseCorrect), sum(trueFalseInCorrect), sum(trueFalseSkip) FROM
    		// usmlePracticeList WHERE usmlePracticeList.status!= "not practice";
    		cs1  = dbS1_Anatomy.select( trueFalseSQL + tS1_Anatomy + " WHERE " + tS1_Anatomy + ".status!= " + "\"" + defaultStatus + "\";");
    		cs2  = dbS1_Endocrine.select( trueFalseSQL + tS1_Endocrine + " WHERE " + tS1_Endocrine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs3  = dbS1_BehavioralScience.select( trueFalseSQL + tS1_Behavioral + " WHERE " + tS1_Behavioral + ".status!= " + "\"" + defaultStatus + "\";");
    		cs4  = dbS1_Biochemistry.select( trueFalseSQL + tS1_Biochemistry + " WHERE " + tS1_Biochemistry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs5  = dbS1_Biostatistics.select( trueFalseSQL + tS1_Biostatistics + " WHERE " + tS1_Biostatistics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs6  = dbS1_Cardiovascular.select( trueFalseSQL + tS1_Cardiovascular + " WHERE " + tS1_Cardiovascular + ".status!= " + "\"" + defaultStatus + "\";");
    		cs7  = dbS1_Embryology.select( trueFalseSQL + tS1_Embryology + " WHERE " + tS1_Embryology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs8  = dbS1_Gastrointestinal.select( trueFalseSQL + tS1_Gastrointestinal + " WHERE " + tS1_Gastrointestinal + ".status!= " + "\"" + defaultStatus + "\";");
    		cs9  = dbS1_General.select( trueFalseSQL + tS1_General + " WHERE " + tS1_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs10 = dbS1_Genetics.select( trueFalseSQL + tS1_Genetics + " WHERE " + tS1_Genetics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs11 = dbS1_HematologyOncology.select( trueFalseSQL + tS1_HematologyOncology + " WHERE " + tS1_HematologyOncology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs12 = dbS1_Histology.select( trueFalseSQL + tS1_Histology + " WHERE " + tS1_Histology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs13 = dbS1_ImmunologyHelper.select( trueFalseSQL + tS1_Immunology + " WHERE " + tS1_Immunology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs14 = dbS1_MicrobiologyHelper.select( trueFalseSQL + tS1_Microbiology + " WHERE " + tS1_Microbiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs15 = dbS1_MicrobiologyImmunologyHelper.select( trueFalseSQL + tS1_MicrobiologyImmunology + " WHERE " + tS1_MicrobiologyImmunology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs16 = dbS1_MusculoskeletalConnectiveTissueHelper.select( trueFalseSQL + tS1_MusculoskeletalConnectiveTissue + " WHERE " + tS1_MusculoskeletalConnectiveTissue + ".status!= " + "\"" + defaultStatus + "\";");
    		cs17 = dbS1_NeurologyHelper.select( trueFalseSQL + tS1_Neurology + " WHERE " + tS1_Neurology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs18 = dbS1_PathologyHelper.select( trueFalseSQL + tS1_Pathology + " WHERE " + tS1_Pathology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs19 = dbS1_PathophysiologyHelper.select( trueFalseSQL + tS1_Pathophysiology + " WHERE " + tS1_Pathophysiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs20 = dbS1_PharmacologyHelper.select( trueFalseSQL + tS1_Pharmacology + " WHERE " + tS1_Pharmacology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs21 = dbS1_PhysiologyHelper.select( trueFalseSQL + tS1_Physiology + " WHERE " + tS1_Physiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs22 = dbS1_PsychiatryHelper.select( trueFalseSQL + tS1_Psychiatry + " WHERE " + tS1_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs23 = dbS1_RenalHelper.select( trueFalseSQL + tS1_Renal + " WHERE " + tS1_Renal + ".status!= " + "\"" + defaultStatus + "\";");
    		cs24 = dbS1_ReproductiveHelper.select( trueFalseSQL + tS1_Reproductive + " WHERE " + tS1_Reproductive + ".status!= " + "\"" + defaultStatus + "\";");
    		cs25 = dbS1_RespiratoryHelper.select( trueFalseSQL + tS1_Respiratory + " WHERE " + tS1_Respiratory + ".status!= " + "\"" + defaultStatus + "\";");
    		cs26 = dbS2CK_GeneralHelper.select( trueFalseSQL + tS2CK_General + " WHERE " + tS2CK_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs27 = dbS2CK_InternalMedicineHelper.select( trueFalseSQL + tS2CK_InternalMedicine + " WHERE " + tS2CK_InternalMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs28 = dbS2CK_ObstetricsGynecologyHelper.select( trueFalseSQL + tS2CK_ObstetricsGynecology + " WHERE " + tS2CK_ObstetricsGynecology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs29 = dbS2CK_PediatricsHelper.select( trueFalseSQL + tS2CK_Pediatrics + " WHERE " + tS2CK_Pediatrics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs30 = dbS2CK_PreventiveMedicineHelper.select( trueFalseSQL + tS2CK_PreventiveMedicine + " WHERE " + tS2CK_PreventiveMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs31 = dbS2CK_PsychiatryHelper.select( trueFalseSQL + tS2CK_Psychiatry + " WHERE " + tS2CK_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs32 = dbS2CK_SurgeryHelper.select( trueFalseSQL + tS2CK_Surgery + " WHERE " + tS2CK_Surgery + ".status!= " + "\"" + defaultStatus + "\";");
    		cs33 = dbS3_AnatomyHelper.select( trueFalseSQL + tS3_Anatomy + " WHERE " + tS3_Anatomy + ".status!= " + "\"" + defaultStatus + "\";");
    		cs34 = dbS3_BehavioralSciencesHelper.select( trueFalseSQL + tS3_BehavioralSciences + " WHERE " + tS3_BehavioralSciences + ".status!= " + "\"" + defaultStatus + "\";");
    		cs35 = dbS3_BiochemistryHelper.select( trueFalseSQL + tS3_Biochemistry + " WHERE " + tS3_Biochemistry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs36 = dbS3_CardiovascularHelper.select( trueFalseSQL + tS3_Cardiovascular + " WHERE " + tS3_Cardiovascular + ".status!= " + "\"" + defaultStatus + "\";");
    		cs37 = dbS3_EndocrineHelper.select( trueFalseSQL + tS3_Endocrine + " WHERE " + tS3_Endocrine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs38 = dbS3_GeneralHelper.select( trueFalseSQL + tS3_General + " WHERE " + tS3_General + ".status!= " + "\"" + defaultStatus + "\";");
    		cs39 = dbS3_InternalMedicineHelper.select( trueFalseSQL + tS3_InternalMedicine + " WHERE " + tS3_InternalMedicine + ".status!= " + "\"" + defaultStatus + "\";");
    		cs40 = dbS3_MicrobiologyHelper.select( trueFalseSQL + tS3_Microbiology + " WHERE " + tS3_Microbiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs41 = dbS3_ObstetricsGynecologyHelper.select( trueFalseSQL + tS3_ObstetricsGynecology + " WHERE " + tS3_ObstetricsGynecology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs42 = dbS3_PathologyHelper.select( trueFalseSQL + tS3_Pathology + " WHERE " + tS3_Pathology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs43 = dbS3_PediatricsHelper.select( trueFalseSQL + tS3_Pediatrics + " WHERE " + tS3_Pediatrics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs44 = dbS3_PharmacologyHelper.select( trueFalseSQL + tS3_Pharmacology + " WHERE " + tS3_Pharmacology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs45 = dbS3_PhysiologyHelper.select( trueFalseSQL + tS3_Physiology + " WHERE " + tS3_Physiology + ".status!= " + "\"" + defaultStatus + "\";");
    		cs46 = dbS3_PreventiveMedicineEthicsHelper.select( trueFalseSQL + tS3_PreventiveMedicineEthics + " WHERE " + tS3_PreventiveMedicineEthics + ".status!= " + "\"" + defaultStatus + "\";");
    		cs47 = dbS3_PsychiatryHelper.select( trueFalseSQL + tS3_Psychiatry + " WHERE " + tS3_Psychiatry + ".status!= " + "\"" + defaultStatus + "\";");
    		cs48 = dbS3_SurgeryHelper.select( trueFalseSQL + tS3_Surgery + " WHERE " + tS3_Surgery + ".status!= " + "\"" + defaultStatus + "\";");
    		
    		// Each single-row aggregate cursor is moved onto its only row before any column is
    		// read.
    		cs1.moveToFirst(); cs2.moveToFirst(); cs3.moveToFirst(); cs4.moveToFirst(); cs5.moveToFirst(); cs6.moveToFirst(); cs7.moveToFirst(); cs8.moveToFirst(); cs9.moveToFirst(); cs10.moveToFirst(); 
   		    cs11.moveToFirst(); cs12.moveToFirst(); cs13.moveToFirst(); cs14.moveToFirst(); cs15.moveToFirst(); cs16.moveToFirst();cs17.moveToFirst(); cs18.moveToFirst();cs19.moveToFirst(); cs20.moveToFirst();
   		    cs21.moveToFirst();cs22.moveToFirst(); cs23.moveToFirst(); cs24.moveToFirst(); cs25.moveToFirst(); cs26.moveToFirst(); cs27.moveToFirst(); cs28.moveToFirst(); cs29.moveToFirst(); cs30.moveToFirst();
   		    cs31.moveToFirst();cs32.moveToFirst();cs33.moveToFirst(); cs34.moveToFirst();   cs35.moveToFirst(); cs36.moveToFirst(); cs37.moveToFirst(); cs38.moveToFirst(); cs39.moveToFirst(); cs40.moveToFirst(); 
   		    cs41.moveToFirst();cs42.moveToFirst(); cs43.moveToFirst(); cs44.moveToFirst();   cs45.moveToFirst(); cs46.moveToFirst(); cs47.moveToFirst(); cs48.moveToFirst(); 
				
			// True/False correct answers across all 48 subjects, with the same null-sum and
			// int-overflow behaviour as the multiple-choice totals.
			temp1 = cs1.getInt(0) + cs2.getInt(0)+ cs3.getInt(0)+ cs4.getInt(0)+ cs5.getInt(0)+ cs6.getInt(0)+ cs7.getInt(0)+ cs8.getInt(0)+ cs9.getInt(0)+ cs10.getInt(0)
		               +cs11.getInt(0)+ cs12.getInt(0)+ cs13.getInt(0)+ cs14.getInt(0)+ cs15.getInt(0)+ cs16.getInt(0)+ cs17.getInt(0)+ cs18.getInt(0)+ cs19.getInt(0)+ cs20.getInt(0)
		               +cs21.getInt(0)+ cs22.getInt(0)+ cs23.getInt(0)+ cs24.getInt(0)+ cs25.getInt(0)+ cs26.getInt(0)+ cs27.getInt(0)+ cs28.getInt(0)+ cs29.getInt(0)+ cs30.getInt(0)
		               +cs31.getInt(0)+ cs32.getInt(0)+ cs33.getInt(0)+ cs34.getInt(0)+ cs35.getInt(0)+ cs36.getInt(0)+ cs37.getInt(0)+ cs38.getInt(0)+ cs39.getInt(0)+ cs40.getInt(0)
					   +cs41.getInt(0)+ cs42.getInt(0)+ cs43.getInt(0)+ cs44.getInt(0)+ cs45.getInt(0)+ cs46.getInt(0)+ cs47.getInt(0)+ cs48.getInt(0); 
			
			
			// True/False incorrect answers, column 1 of each cursor.
			temp2 = cs1.getInt(1) + cs2.getInt(1)+ cs3.getInt(1)+ cs4.getInt(1)+ cs5.getInt(1)+ cs6.getInt(1)+ cs7.getInt(1)+ cs8.getInt(1)+ cs9.getInt(1)+ cs10.getInt(1)
				   +cs11.getInt(1)+ cs12.getInt(1)+ cs13.getInt(1)+ cs14.getInt(1)+ cs15.getInt(1)+ cs16.getInt(1)+ cs17.getInt(1)+ cs18.getInt(1)+ cs19.getInt(1)+ cs20.getInt(1)
				   +cs21.getInt(1)+ cs22.getInt(1)+ cs23.getInt(1)+ cs24.getInt(1)+ cs25.getInt(1)+ cs26.getInt(1)+ cs27.getInt(1)+ cs28.getInt(1)+ cs29.getInt(1)+ cs30.getInt(1)
				   +cs31.getInt(1)+ cs32.getInt(1)+ cs33.getInt(1)+ cs34.getInt(1)+ cs35.getInt(1)+ cs36.getInt(1)+ cs37.getInt(1)+ cs38.getInt(1)+ cs39.getInt(1)+ cs40.getInt(1)
				   +cs41.getInt(1)+ cs42.getInt(1)+ cs43.getInt(1)+ cs44.getInt(1)+ cs45.getInt(1)+ cs46.getInt(1)+ cs47.getInt(1)+ cs48.getInt(1);	 
			
			
			// True/False skipped answers, column 2 of each cursor.
			temp3 = cs1.getInt(2) + cs2.getInt(2)+ cs3.getInt(2)+ cs4.getInt(2)+ cs5.getInt(2)+ cs6.getInt(2)+ cs7.getInt(2)+ cs8.getInt(2)+ cs9.getInt(2)+ cs10.getInt(2)
				   +cs11.getInt(2)+ cs12.getInt(2)+ cs13.getInt(2)+ cs14.getInt(2)+ cs15.getInt(2)+ cs16.getInt(2)+ cs17.getInt(2)+ cs18.getInt(2)+ cs19.getInt(2)+ cs20.getInt(2)
				   +cs21.getInt(2)+ cs22.getInt(2)+ cs23.getInt(2)+ cs24.getInt(2)+ cs25.getInt(2)+ cs26.getInt(2)+ cs27.getInt(2)+ cs28.getInt(2)+ cs29.getInt(2)+ cs30.getInt(2)
				   +cs31.getInt(2)+ cs32.getInt(2)+ cs33.getInt(2)+ cs34.getInt(2)+ cs35.getInt(2)+ cs36.getInt(2)+ cs37.getInt(2)+ cs38.getInt(2)+ cs39.getInt(2)+ cs40.getInt(2)
				   +cs41.getInt(2)+ cs42.getInt(2)+ cs43.getInt(2)+ cs44.getInt(2)+ cs45.getInt(2)+ cs46.getInt(2)+ cs47.getInt(2)+ cs48.getInt(2);      
			
			
	        // Closed only after temp1 to temp3 hold their values.
	        cs1.close(); cs2.close(); cs3.close(); cs4.close(); cs5.close(); cs6.close(); cs7.close(); cs8.close(); cs9.close(); cs10.close(); 
	        cs11.close(); cs12.close(); cs13.close(); cs14.close(); cs15.close(); cs16.close();cs17.close(); cs18.close();cs19.close(); cs20.close();
	        cs21.close();cs22.close(); cs23.close(); cs24.close(); cs25.close(); cs26.close(); cs27.close(); cs28.close(); cs29.close(); cs30.close();
	        cs31.close();cs32.close();cs33.close(); cs34.close();   cs35.close(); cs36.close(); cs37.close(); cs38.close(); cs39.close(); cs40.close(); 
	        cs41.close();cs42.close(); cs43.close(); cs44.close();   cs45.close(); cs46.close(); cs47.close(); cs48.close(); 
			
			// Every helper created at the top of the method is closed here for this mode.
			dbS1_Anatomy.close();
			dbS1_BehavioralScience.close();
			dbS1_Biochemistry.close();
			dbS1_Biostatistics.close();
			dbS1_Cardiovascular.close();
			dbS1_Embryology.close();
			dbS1_Endocrine.close();
			dbS1_Gastrointestinal.close();
			dbS1_General.close();
			dbS1_Genetics.close();
			dbS1_HematologyOncology.close();
			dbS1_Histology.close();
			dbS1_ImmunologyHelper.close();
			dbS1_MicrobiologyHelper.close();
			dbS1_MicrobiologyImmunologyHelper.close();
			dbS1_MusculoskeletalConnectiveTissueHelper.close();
			dbS1_NeurologyHelper.close();
			dbS1_PathologyHelper.close();
			dbS1_PathophysiologyHelper.close();
			dbS1_PharmacologyHelper.close();
			dbS1_PhysiologyHelper.close();
			dbS1_PsychiatryHelper.close();
			dbS1_RenalHelper.close();
			dbS1_ReproductiveHelper.close();
			dbS1_RespiratoryHelper.close();
			dbS2CK_GeneralHelper.close();
			dbS2CK_InternalMedicineHelper.close();
			dbS2CK_ObstetricsGynecologyHelper.close();
			dbS2CK_PediatricsHelper.close();
			dbS2CK_PreventiveMedicineHelper.close();
			dbS2CK_PsychiatryHelper.close();
			dbS2CK_SurgeryHelper.close();
			dbS3_AnatomyHelper.close();
			dbS3_BehavioralSciencesHelper.close();
			dbS3_BiochemistryHelper.close();
			dbS3_CardiovascularHelper.close();
			dbS3_EndocrineHelper.close();
			dbS3_GeneralHelper.close();
			dbS3_InternalMedicineHelper.close();
			dbS3_MicrobiologyHelper.close();
			dbS3_ObstetricsGynecologyHelper.close();
			dbS3_PathologyHelper.close();
			dbS3_PediatricsHelper.close();
			dbS3_PharmacologyHelper.close();
			dbS3_PhysiologyHelper.close();
			dbS3_PreventiveMedicineEthicsHelper.close();
			dbS3_PsychiatryHelper.close();
			dbS3_SurgeryHelper.close();
			
	        // Same chart construction as the other branch, with the True/False totals in correct,
	        // incorrect, skipped order.
	        PieChart pie = new PieChart(temp1, temp2, temp3);
	        mChart       = pie.getView(mContext);
	
	        // Replaces the previous chart, which after the first selection is the one drawn for
	        // whichever mode was shown before.
	        progressChart.removeAllViews();
	        progressChart.addView(mChart);
    	}
    }
    
    
    @Override
    protected void onStart()
    {
        super.onStart();

        // Opens a Flurry session each time the screen starts, passing this string as the session
        // key. It pairs with the onEndSession call in onStop.
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        
        // Ends the session opened in onStart; here super.onStop runs before it.
        FlurryAgent.onEndSession(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For the back key, the activity finishes under the same flag rule as the home button.
        // Every key, back included, is then passed to the superclass and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // For example, NUMBER_OF_IN_APP = 3 raises the flag, while 1 leaves it false as
            // onCreate set it.
            if (MarketingCommon.NUMBER_OF_IN_APP >= 2)
			{
				AdsPopupCommon.isBackFromProgressChart = true;
                finish();
			}
            else
            {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() 
    {
    	// Only delegates to the superclass. The chart is not rebuilt on resume, so it keeps
    	// showing the totals from the last selection.
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() 
    {
    	// Only delegates. In both handled modes, showChart has already closed its cursors and
    	// helpers before returning.
    	super.onDestroy();
    	
    }
}

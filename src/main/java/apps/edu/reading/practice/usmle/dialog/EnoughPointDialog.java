/*
 * Shows a confirm dialog for one practice, and on OK charges its point cost, records when it was
 * opened, and launches it. The constructor inflates the layout, wires both buttons and captures
 * the cost from the practice object. The caller supplies the message text through
 * setTextToMessage. OK lowers the shared static balance in MarketingCommon and persists it, then
 * builds the launch intent. It then writes a timestamp into the subject database chosen by type,
 * starts the activity and dismisses. Cancel only dismisses.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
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
import apps.edu.reading.practice.usmle.main.PracticeDirection;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.PracticeListObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements its own click listener, so one onClick serves both buttons and tells them apart by
 * view id.
 */
public class EnoughPointDialog extends Dialog implements View.OnClickListener {
	private TextView tvwDialogTitle, tvwMessage;
	private Button btnOk, btnCancel;
	/**
	 * Practice being unlocked; supplies the cost and every value copied into the launch intent.
	 */
	private PracticeListObject obj;
	/**
	 * Subject key that picks the database helper in saveOpenDate and is also passed on as an
	 * extra; it must match a branch string exactly, including case.
	 */
	private String type;
	private Activity ac;
	/**
	 * points is the cost charged on OK; position is passed unchanged to updateStatus to pick the
	 * row to stamp.
	 */
	private int points, position;

	/**
	 * setContentView must run before the findViewById calls, otherwise they find nothing and the
	 * setText and listener calls that follow fail.
	 */
	public EnoughPointDialog(Context context, int theme, PracticeListObject object, int position, Activity ac, String type) {
		super(context, theme);
		this.setContentView(R.layout.confirm_layout);
		obj = object;
		this.type = type;
		this.ac = ac;
		this.position = position;
		// Cost is captured once here, so OK charges this value even if the practice object changes
		// while the dialog is open.
		points = Integer.valueOf(object.getPoints());
		tvwDialogTitle = (TextView) findViewById(R.id.tvw_dialog_title);
		tvwDialogTitle.setText("Confirm");
		tvwMessage = (TextView) findViewById(R.id.tvw_message);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Until this is called the message view shows whatever the layout defines; the constructor
	 * sets only the title.
	 */
	public void setTextToMessage(String str) {
		tvwMessage.setText(str);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in the constructor reach here; any other id falls
		// through the switch and does nothing.
		switch (v.getId()) {
		case R.id.btn_ok:
			// Spend the points, then open the practice
			MarketingCommon.REMAIN_POINT = MarketingCommon.REMAIN_POINT - points;
			// The deduction is saved before the practice opens, so it persists even if the next
			// screen is closed at once; for example, a balance of 50 and a cost of 20 stores 30.
			MarketingCommon.saveRemainPoints();
			// Extras are looked up by these exact key strings, so renaming a key here needs the
			// same change wherever they are read.
			Intent i = new Intent(ac, PracticeDirection.class);
			i.putExtra("practiceNumber", obj.getId());
			i.putExtra("idText", obj.getIdText());
			i.putExtra("questionQuantity", obj.getQuestionQuantity());
			i.putExtra("type", type);
			i.putExtra("setting", obj.getSetting());
			i.putExtra("status", obj.getStatus());
			// The open time is stamped before the activity starts, so the row is updated on every
			// confirmed open.
			saveOpenDate(type);
			ac.startActivity(i);
			// Dismissed after starting the activity; the dialog is not reused and a new one is
			// built for the next practice.
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}

	/**
	 * Picks the helper whose key equals type in a chain of exact string comparisons and stamps the
	 * row at position with the current time, then closes the helper. A type with no matching
	 * branch writes nothing and raises no error. A null type throws NullPointerException at the
	 * first equals call. A new subject needs its own branch and import here; for example,
	 * "S2CK_Surgery" reaches only S2CK_SurgeryHelper.
	 */
	private void saveOpenDate(String type) {
		// Step 1 keys begin with "S1_" and each maps to the helper of the same name.
		if (type.equals("S1_Anatomy")) {
			S1_AnatomyHelper mDB = new S1_AnatomyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			// Each helper is closed right after its single update, so no database handle outlives
			// this call.
			mDB.close();
		} else if (type.equals("S1_BehavioralScience")) {
			S1_BehavioralScienceHelper mDB = new S1_BehavioralScienceHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Biochemistry")) {
			S1_BiochemistryHelper mDB = new S1_BiochemistryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Biostatistics")) {
			S1_BiostatisticsHelper mDB = new S1_BiostatisticsHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Cardiovascular")) {
			S1_CardiovascularHelper mDB = new S1_CardiovascularHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Embryology")) {
			S1_EmbryologyHelper mDB = new S1_EmbryologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Endocrine")) {
			S1_EndocrineHelper mDB = new S1_EndocrineHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Gastrointestinal")) {
			S1_GastrointestinalHelper mDB = new S1_GastrointestinalHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_General")) {
			S1_GeneralHelper mDB = new S1_GeneralHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Genetics")) {
			S1_GeneticsHelper mDB = new S1_GeneticsHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_HematologyOncology")) {
			S1_HematologyOncologyHelper mDB = new S1_HematologyOncologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Histology")) {
			S1_HistologyHelper mDB = new S1_HistologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Immunology")) {
			S1_ImmunologyHelper mDB = new S1_ImmunologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Microbiology")) {
			S1_MicrobiologyHelper mDB = new S1_MicrobiologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_MicrobiologyImmunology")) {
			S1_MicrobiologyImmunologyHelper mDB = new S1_MicrobiologyImmunologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_MusculoskeletalConnectiveTissue")) {
			S1_MusculoskeletalConnectiveTissueHelper mDB = new S1_MusculoskeletalConnectiveTissueHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Neurology")) {
			S1_NeurologyHelper mDB = new S1_NeurologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Pathology")) {
			S1_PathologyHelper mDB = new S1_PathologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Pathophysiology")) {
			S1_PathophysiologyHelper mDB = new S1_PathophysiologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Pharmacology")) {
			S1_PharmacologyHelper mDB = new S1_PharmacologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Physiology")) {
			S1_PhysiologyHelper mDB = new S1_PhysiologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Psychiatry")) {
			S1_PsychiatryHelper mDB = new S1_PsychiatryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Renal")) {
			S1_RenalHelper mDB = new S1_RenalHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Reproductive")) {
			S1_ReproductiveHelper mDB = new S1_ReproductiveHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S1_Respiratory")) {
			S1_RespiratoryHelper mDB = new S1_RespiratoryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_General")) {
			S2CK_GeneralHelper mDB = new S2CK_GeneralHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_InternalMedicine")) {
			S2CK_InternalMedicineHelper mDB = new S2CK_InternalMedicineHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_ObstetricsGynecology")) {
			S2CK_ObstetricsGynecologyHelper mDB = new S2CK_ObstetricsGynecologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_Pediatrics")) {
			S2CK_PediatricsHelper mDB = new S2CK_PediatricsHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_PreventiveMedicine")) {
			S2CK_PreventiveMedicineHelper mDB = new S2CK_PreventiveMedicineHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_Psychiatry")) {
			S2CK_PsychiatryHelper mDB = new S2CK_PsychiatryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S2CK_Surgery")) {
			S2CK_SurgeryHelper mDB = new S2CK_SurgeryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Anatomy")) {
			S3_AnatomyHelper mDB = new S3_AnatomyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_BehavioralSciences")) {
			S3_BehavioralSciencesHelper mDB = new S3_BehavioralSciencesHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Biochemistry")) {
			S3_BiochemistryHelper mDB = new S3_BiochemistryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Cardiovascular")) {
			S3_CardiovascularHelper mDB = new S3_CardiovascularHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Endocrine")) {
			S3_EndocrineHelper mDB = new S3_EndocrineHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_General")) {
			S3_GeneralHelper mDB = new S3_GeneralHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_InternalMedicine")) {
			S3_InternalMedicineHelper mDB = new S3_InternalMedicineHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Microbiology")) {
			S3_MicrobiologyHelper mDB = new S3_MicrobiologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_ObstetricsGynecology")) {
			S3_ObstetricsGynecologyHelper mDB = new S3_ObstetricsGynecologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Pathology")) {
			S3_PathologyHelper mDB = new S3_PathologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Pediatrics")) {
			S3_PediatricsHelper mDB = new S3_PediatricsHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Pharmacology")) {
			S3_PharmacologyHelper mDB = new S3_PharmacologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Physiology")) {
			S3_PhysiologyHelper mDB = new S3_PhysiologyHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_PreventiveMedicineEthics")) {
			S3_PreventiveMedicineEthicsHelper mDB = new S3_PreventiveMedicineEthicsHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Psychiatry")) {
			S3_PsychiatryHelper mDB = new S3_PsychiatryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		} else if (type.equals("S3_Surgery")) {
			S3_SurgeryHelper mDB = new S3_SurgeryHelper(ac);
			mDB.updateStatus(getSysDateTime(), position);
			mDB.close();
		}
	}

	/**
	 * Formats the current device time in the default time zone as zero-padded year/month/day and
	 * 24-hour hours:minutes:seconds. For example, 9:05:03 PM gives a time part of 21:05:03. The
	 * fixed width means these strings sort in time order when compared as text.
	 */
	private String getSysDateTime() {
		// A new formatter is built on each call, so no formatter instance is shared between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		return sdf.format(date);
	}
}

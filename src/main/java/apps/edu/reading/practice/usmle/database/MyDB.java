/*
 * Loads one page of up to fifteen practice questions for a subject key by opening that subject's
 * SQLiteAssetHelper subclass, querying its question table with a LIMIT offset, and turning each
 * returned row into a QuestionObject. A caller builds an instance with a Context, a one-based
 * practice number and a key, then calls getListQuestion. That method picks the helper by key,
 * walks the cursor and hands each row to addLists, which tests the key again to pick the matching
 * static row converter. The question list is shared state that both methods write to, and the
 * static members give per-key settings and names without needing an instance.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.Context;
import android.database.Cursor;

import apps.edu.reading.practice.usmle.object.QuestionObject;

import java.util.ArrayList;

/**
 * Each instance fixes one key and one page number when it is built, so reading another subject or
 * another page needs a new instance. A call on an existing one only adds more rows to the same
 * list.
 */
public class MyDB { 
	/**
	 * Passed unchanged to whichever helper constructor getListQuestion picks; it is held for the
	 * whole life of the instance.
	 */
	private Context context;
	/**
	 * Filled by addLists and handed back by getListQuestion as the same object, not a copy. It is
	 * created once in the constructor and never cleared, so a second getListQuestion call on one
	 * instance appends the same page again after the first one.
	 */
	private ArrayList<QuestionObject> mListQuestion;
	/**
	 * Holds the helper opened by the most recent getListQuestion call. Every branch assigns it,
	 * queries through it and closes it before the method returns, so after a call it refers to an
	 * already closed helper.
	 */
	private SQLiteAssetHelper mDB;
	/**
	 * One-based page index used to build the query offset (practiceNumber - 1) * 15. A value of 1
	 * gives offset 0 and reads the first fifteen rows; 2 gives offset 15.
	 */
	private int practiceNumber;
	/**
	 * Must hold one of the key constants declared further down for any rows to load. It is
	 * compared with equals, so the text must match exactly, and a null value throws
	 * NullPointerException at the first test in getListQuestion.
	 */
	private String type;
	private String idText;
	
	/**
	 * Only stores the arguments and prepares an empty list; no database is opened and no query
	 * runs until getListQuestion is called.
	 */
	public MyDB(Context context, int practiceNumber, String type, String idText) {
		super();
		this.context = context;
		this.practiceNumber = practiceNumber;
		this.type = type;
		this.idText = idText;
		// Sets sText to an empty string here, and no method of this class assigns it again, so
		// getsText returns that empty string rather than null for every instance.
		sText = "";
		
		// Each instance gets its own list, so results from two instances never mix even if they
		// use the same key and page.
		this.mListQuestion = new ArrayList<QuestionObject>();
	}
	
	private String sText;
	/**
	 * Returns the text field as it stands. Nothing in this class changes it after construction.
	 */
	public String getsText(){
		return sText;
	}
	/**
	 * Runs one query for the key held in type and returns the shared list with any new rows added.
	 * Each branch opens that subject's helper, selects fifteen rows starting at the page offset,
	 * converts every row through addLists, then closes the cursor and the helper. The branches
	 * differ only in the helper class and its TABLE_QUESTION, so a new key needs a branch here, a
	 * matching test in addLists and one in getTypeName.
	 */
	public ArrayList<QuestionObject> getListQuestion() {
		// The else-if chain means at most one helper is opened per call. A key that matches no
		// branch skips the database entirely and returns the list unchanged.
		if(type.equals(S1_Anatomy)) {
			// A new helper is built on every call instead of being kept between calls; the close
			// at the end of the branch releases it again.
			mDB = new S1_AnatomyHelper(context);
			// SQLite reads LIMIT a, b as skip a rows and return at most b. For practiceNumber 3
			// the text becomes LIMIT 30, 15, giving rows 31 to 45. A table of 40 rows would return
			// only 10 for that page, and a page past the end returns none. With no ORDER BY, the
			// page boundaries follow the order in which SQLite returns the table's rows. The cast
			// is needed because mDB is typed as SQLiteAssetHelper, while select is reached through
			// the concrete helper type.
			Cursor cs = ((S1_AnatomyHelper) mDB).select("SELECT * FROM " + S1_AnatomyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			// Guards the do-while below. Without it, an empty cursor would still run addLists
			// once, reading a row that does not exist.
			if(cs.getCount() > 0) {
				// Positions the cursor on the first row, so the do-while body runs first and
				// moveToNext only advances afterwards. This reads every row exactly once.
				cs.moveToFirst();
				do {
					// addLists reads whatever row the cursor is on now, so the row must be
					// positioned before this call and must not be moved inside it.
					addLists(cs);
				} while (cs.moveToNext());
			}
			// The cursor is closed before its helper because it reads from that helper's database.
			// Closing both releases them before the list is returned.
			cs.close();
			mDB.close();
		} else if(type.equals(S1_BehavioralScience)) {
			// The helper class must match the key in the test above. A wrong helper would read
			// another subject's table, and addLists would still convert those rows with the
			// converter chosen by the key.
			mDB = new S1_BehavioralScienceHelper(context);
			Cursor cs = ((S1_BehavioralScienceHelper) mDB).select("SELECT * FROM " + S1_BehavioralScienceHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Biochemistry)) {
			mDB = new S1_BiochemistryHelper(context);
			Cursor cs = ((S1_BiochemistryHelper) mDB).select("SELECT * FROM " + S1_BiochemistryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Biostatistics)) {
			mDB = new S1_BiostatisticsHelper(context);
			Cursor cs = ((S1_BiostatisticsHelper) mDB).select("SELECT * FROM " + S1_BiostatisticsHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Cardiovascular)) {
			mDB = new S1_CardiovascularHelper(context);
			Cursor cs = ((S1_CardiovascularHelper) mDB).select("SELECT * FROM " + S1_CardiovascularHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Embryology)) {
			mDB = new S1_EmbryologyHelper(context);
			Cursor cs = ((S1_EmbryologyHelper) mDB).select("SELECT * FROM " + S1_EmbryologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Endocrine)) {
			mDB = new S1_EndocrineHelper(context);
			Cursor cs = ((S1_EndocrineHelper) mDB).select("SELECT * FROM " + S1_EndocrineHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Gastrointestinal)) {
			mDB = new S1_GastrointestinalHelper(context);
			Cursor cs = ((S1_GastrointestinalHelper) mDB).select("SELECT * FROM " + S1_GastrointestinalHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_General)) {
			mDB = new S1_GeneralHelper(context);
			Cursor cs = ((S1_GeneralHelper) mDB).select("SELECT * FROM " + S1_GeneralHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Genetics)) {
			mDB = new S1_GeneticsHelper(context);
			Cursor cs = ((S1_GeneticsHelper) mDB).select("SELECT * FROM " + S1_GeneticsHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_HematologyOncology)) {
			mDB = new S1_HematologyOncologyHelper(context);
			Cursor cs = ((S1_HematologyOncologyHelper) mDB).select("SELECT * FROM " + S1_HematologyOncologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Histology)) {
			mDB = new S1_HistologyHelper(context);
			Cursor cs = ((S1_HistologyHelper) mDB).select("SELECT * FROM " + S1_HistologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Immunology)) {
			mDB = new S1_ImmunologyHelper(context);
			Cursor cs = ((S1_ImmunologyHelper) mDB).select("SELECT * FROM " + S1_ImmunologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Microbiology)) {
			mDB = new S1_MicrobiologyHelper(context);
			Cursor cs = ((S1_MicrobiologyHelper) mDB).select("SELECT * FROM " + S1_MicrobiologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_MicrobiologyImmunology)) {
			mDB = new S1_MicrobiologyImmunologyHelper(context);
			Cursor cs = ((S1_MicrobiologyImmunologyHelper) mDB).select("SELECT * FROM " + S1_MicrobiologyImmunologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_MusculoskeletalConnectiveTissue)) {
			mDB = new S1_MusculoskeletalConnectiveTissueHelper(context);
			Cursor cs = ((S1_MusculoskeletalConnectiveTissueHelper) mDB).select("SELECT * FROM " + S1_MusculoskeletalConnectiveTissueHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Neurology)) {
			mDB = new S1_NeurologyHelper(context);
			Cursor cs = ((S1_NeurologyHelper) mDB).select("SELECT * FROM " + S1_NeurologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Pathology)) {
			mDB = new S1_PathologyHelper(context);
			Cursor cs = ((S1_PathologyHelper) mDB).select("SELECT * FROM " + S1_PathologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Pathophysiology)) {
			mDB = new S1_PathophysiologyHelper(context);
			Cursor cs = ((S1_PathophysiologyHelper) mDB).select("SELECT * FROM " + S1_PathophysiologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Pharmacology)) {
			mDB = new S1_PharmacologyHelper(context);
			Cursor cs = ((S1_PharmacologyHelper) mDB).select("SELECT * FROM " + S1_PharmacologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Physiology)) {
			mDB = new S1_PhysiologyHelper(context);
			Cursor cs = ((S1_PhysiologyHelper) mDB).select("SELECT * FROM " + S1_PhysiologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Psychiatry)) {
			mDB = new S1_PsychiatryHelper(context);
			Cursor cs = ((S1_PsychiatryHelper) mDB).select("SELECT * FROM " + S1_PsychiatryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Renal)) {
			mDB = new S1_RenalHelper(context);
			Cursor cs = ((S1_RenalHelper) mDB).select("SELECT * FROM " + S1_RenalHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Reproductive)) {
			mDB = new S1_ReproductiveHelper(context);
			Cursor cs = ((S1_ReproductiveHelper) mDB).select("SELECT * FROM " + S1_ReproductiveHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S1_Respiratory)) {
			mDB = new S1_RespiratoryHelper(context);
			Cursor cs = ((S1_RespiratoryHelper) mDB).select("SELECT * FROM " + S1_RespiratoryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_General)) {
			mDB = new S2CK_GeneralHelper(context);
			Cursor cs = ((S2CK_GeneralHelper) mDB).select("SELECT * FROM " + S2CK_GeneralHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_InternalMedicine)) {
			mDB = new S2CK_InternalMedicineHelper(context);
			Cursor cs = ((S2CK_InternalMedicineHelper) mDB).select("SELECT * FROM " + S2CK_InternalMedicineHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_ObstetricsGynecology)) {
			mDB = new S2CK_ObstetricsGynecologyHelper(context);
			Cursor cs = ((S2CK_ObstetricsGynecologyHelper) mDB).select("SELECT * FROM " + S2CK_ObstetricsGynecologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_Pediatrics)) {
			mDB = new S2CK_PediatricsHelper(context);
			Cursor cs = ((S2CK_PediatricsHelper) mDB).select("SELECT * FROM " + S2CK_PediatricsHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_PreventiveMedicine)) {
			mDB = new S2CK_PreventiveMedicineHelper(context);
			Cursor cs = ((S2CK_PreventiveMedicineHelper) mDB).select("SELECT * FROM " + S2CK_PreventiveMedicineHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_Psychiatry)) {
			mDB = new S2CK_PsychiatryHelper(context);
			Cursor cs = ((S2CK_PsychiatryHelper) mDB).select("SELECT * FROM " + S2CK_PsychiatryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S2CK_Surgery)) {
			mDB = new S2CK_SurgeryHelper(context);
			Cursor cs = ((S2CK_SurgeryHelper) mDB).select("SELECT * FROM " + S2CK_SurgeryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Anatomy)) {
			mDB = new S3_AnatomyHelper(context);
			Cursor cs = ((S3_AnatomyHelper) mDB).select("SELECT * FROM " + S3_AnatomyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_BehavioralSciences)) {
			mDB = new S3_BehavioralSciencesHelper(context);
			Cursor cs = ((S3_BehavioralSciencesHelper) mDB).select("SELECT * FROM " + S3_BehavioralSciencesHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Biochemistry)) {
			mDB = new S3_BiochemistryHelper(context);
			Cursor cs = ((S3_BiochemistryHelper) mDB).select("SELECT * FROM " + S3_BiochemistryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Cardiovascular)) {
			mDB = new S3_CardiovascularHelper(context);
			Cursor cs = ((S3_CardiovascularHelper) mDB).select("SELECT * FROM " + S3_CardiovascularHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Endocrine)) {
			mDB = new S3_EndocrineHelper(context);
			Cursor cs = ((S3_EndocrineHelper) mDB).select("SELECT * FROM " + S3_EndocrineHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_General)) {
			mDB = new S3_GeneralHelper(context);
			Cursor cs = ((S3_GeneralHelper) mDB).select("SELECT * FROM " + S3_GeneralHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_InternalMedicine)) {
			mDB = new S3_InternalMedicineHelper(context);
			Cursor cs = ((S3_InternalMedicineHelper) mDB).select("SELECT * FROM " + S3_InternalMedicineHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Microbiology)) {
			mDB = new S3_MicrobiologyHelper(context);
			Cursor cs = ((S3_MicrobiologyHelper) mDB).select("SELECT * FROM " + S3_MicrobiologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_ObstetricsGynecology)) {
			mDB = new S3_ObstetricsGynecologyHelper(context);
			Cursor cs = ((S3_ObstetricsGynecologyHelper) mDB).select("SELECT * FROM " + S3_ObstetricsGynecologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Pathology)) {
			mDB = new S3_PathologyHelper(context);
			Cursor cs = ((S3_PathologyHelper) mDB).select("SELECT * FROM " + S3_PathologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Pediatrics)) {
			mDB = new S3_PediatricsHelper(context);
			Cursor cs = ((S3_PediatricsHelper) mDB).select("SELECT * FROM " + S3_PediatricsHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Pharmacology)) {
			mDB = new S3_PharmacologyHelper(context);
			Cursor cs = ((S3_PharmacologyHelper) mDB).select("SELECT * FROM " + S3_PharmacologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Physiology)) {
			mDB = new S3_PhysiologyHelper(context);
			Cursor cs = ((S3_PhysiologyHelper) mDB).select("SELECT * FROM " + S3_PhysiologyHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_PreventiveMedicineEthics)) {
			mDB = new S3_PreventiveMedicineEthicsHelper(context);
			Cursor cs = ((S3_PreventiveMedicineEthicsHelper) mDB).select("SELECT * FROM " + S3_PreventiveMedicineEthicsHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Psychiatry)) {
			mDB = new S3_PsychiatryHelper(context);
			Cursor cs = ((S3_PsychiatryHelper) mDB).select("SELECT * FROM " + S3_PsychiatryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} else if(type.equals(S3_Surgery)) {
			mDB = new S3_SurgeryHelper(context);
			Cursor cs = ((S3_SurgeryHelper) mDB).select("SELECT * FROM " + S3_SurgeryHelper.TABLE_QUESTION + " LIMIT " + String.valueOf((practiceNumber - 1) * 15) + ", 15;");
			if(cs.getCount() > 0) {
				cs.moveToFirst();
				do {
					addLists(cs);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.close();
		} 
		
		// Returns the instance's list itself. After one call it holds 0 to 15 entries, and after
		// repeated calls it holds every page read so far, in reading order.
		return mListQuestion;
	}
	
	/**
	 * Converts the cursor's current row into a QuestionObject and appends it to mListQuestion. It
	 * uses the static getQuestionObject of the helper that matches type, so this dispatch must
	 * agree with the one in getListQuestion. It is called once per row from inside the cursor loop
	 * and never moves the cursor itself.
	 */
	private void addLists(Cursor cs) {
		// These are separate if statements rather than an else-if chain, so every test runs for
		// every row. Since all key strings differ, at most one test passes and each row is added
		// at most once.
		if(type.equals(S1_Anatomy)) {
			// The converter is static, so it needs only the cursor and not the helper instance
			// closed at the end of the query. Every call in this method passes an empty string as
			// the second argument.
			mListQuestion.add(S1_AnatomyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_BehavioralScience)) {
			mListQuestion.add(S1_BehavioralScienceHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Biochemistry)) {
			mListQuestion.add(S1_BiochemistryHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Biostatistics)) {
			mListQuestion.add(S1_BiostatisticsHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Cardiovascular)) {
			mListQuestion.add(S1_CardiovascularHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Embryology)) {
			mListQuestion.add(S1_EmbryologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Endocrine)) {
			mListQuestion.add(S1_EndocrineHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Gastrointestinal)) {
			mListQuestion.add(S1_GastrointestinalHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_General)) {
			mListQuestion.add(S1_GeneralHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Genetics)) {
			mListQuestion.add(S1_GeneticsHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_HematologyOncology)) {
			mListQuestion.add(S1_HematologyOncologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Histology)) {
			mListQuestion.add(S1_HistologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Immunology)) {
			mListQuestion.add(S1_ImmunologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Microbiology)) {
			mListQuestion.add(S1_MicrobiologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_MicrobiologyImmunology)) {
			mListQuestion.add(S1_MicrobiologyImmunologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_MusculoskeletalConnectiveTissue)) {
			mListQuestion.add(S1_MusculoskeletalConnectiveTissueHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Neurology)) {
			mListQuestion.add(S1_NeurologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Pathology)) {
			mListQuestion.add(S1_PathologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Pathophysiology)) {
			mListQuestion.add(S1_PathophysiologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Pharmacology)) {
			mListQuestion.add(S1_PharmacologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Physiology)) {
			mListQuestion.add(S1_PhysiologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Psychiatry)) {
			mListQuestion.add(S1_PsychiatryHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Renal)) {
			mListQuestion.add(S1_RenalHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Reproductive)) {
			mListQuestion.add(S1_ReproductiveHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S1_Respiratory)) {
			mListQuestion.add(S1_RespiratoryHelper.getQuestionObject(cs, ""));
		}
		// Converters for the S2CK keys. As above, only the test whose string equals type adds
		// anything.
		if(type.equals(S2CK_General)) {
			mListQuestion.add(S2CK_GeneralHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_InternalMedicine)) {
			mListQuestion.add(S2CK_InternalMedicineHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_ObstetricsGynecology)) {
			mListQuestion.add(S2CK_ObstetricsGynecologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_Pediatrics)) {
			mListQuestion.add(S2CK_PediatricsHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_PreventiveMedicine)) {
			mListQuestion.add(S2CK_PreventiveMedicineHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_Psychiatry)) {
			mListQuestion.add(S2CK_PsychiatryHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S2CK_Surgery)) {
			mListQuestion.add(S2CK_SurgeryHelper.getQuestionObject(cs, ""));
		}
		// Converters for the S3 keys follow. Each uses the S3 helper, not the S1 helper whose name
		// has the same suffix.
		if(type.equals(S3_Anatomy)) {
			mListQuestion.add(S3_AnatomyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_BehavioralSciences)) {
			mListQuestion.add(S3_BehavioralSciencesHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Biochemistry)) {
			mListQuestion.add(S3_BiochemistryHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Cardiovascular)) {
			mListQuestion.add(S3_CardiovascularHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Endocrine)) {
			mListQuestion.add(S3_EndocrineHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_General)) {
			mListQuestion.add(S3_GeneralHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_InternalMedicine)) {
			mListQuestion.add(S3_InternalMedicineHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Microbiology)) {
			mListQuestion.add(S3_MicrobiologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_ObstetricsGynecology)) {
			mListQuestion.add(S3_ObstetricsGynecologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Pathology)) {
			mListQuestion.add(S3_PathologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Pediatrics)) {
			mListQuestion.add(S3_PediatricsHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Pharmacology)) {
			mListQuestion.add(S3_PharmacologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Physiology)) {
			mListQuestion.add(S3_PhysiologyHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_PreventiveMedicineEthics)) {
			mListQuestion.add(S3_PreventiveMedicineEthicsHelper.getQuestionObject(cs, ""));
		}
		if(type.equals(S3_Psychiatry)) {
			mListQuestion.add(S3_PsychiatryHelper.getQuestionObject(cs, ""));
		}
		// Last test. A key that matches none of them adds nothing, but getListQuestion never calls
		// this method for such a key because it runs no query.
		if(type.equals(S3_Surgery)) {
			mListQuestion.add(S3_SurgeryHelper.getQuestionObject(cs, ""));
		}
	}
	
	/**
	 * Returns 5 for every key. The type argument is not read, so all subjects report the same
	 * number of answer choices.
	 */
	public static int getAnswerChoiceNumber(String type) {
		return 5;
	}

	/**
	 * Returns false for every key; the argument is not read.
	 */
	public static boolean isHavingText(String type) {
		return false;
	}

	/**
	 * Returns false for every key; the argument is not read.
	 */
	public static boolean getMultiChoiceAnswer(String type) {
		return false;
	}
	
	/**
	 * The type keys that the dispatch methods test against. Each value is spelled exactly like its
	 * constant name. Because the tests use equals, a caller may pass any string with the same
	 * text, not only these constant references. Adding a key needs matching branches in
	 * getListQuestion, addLists and getTypeName, or the new key loads nothing and maps to an empty
	 * name.
	 */
	public static final String S1_Anatomy = "S1_Anatomy";
	public static final String S1_BehavioralScience = "S1_BehavioralScience";
	public static final String S1_Biochemistry = "S1_Biochemistry";
	public static final String S1_Biostatistics = "S1_Biostatistics";
	public static final String S1_Cardiovascular = "S1_Cardiovascular";
	public static final String S1_Embryology = "S1_Embryology";
	public static final String S1_Endocrine = "S1_Endocrine";
	public static final String S1_Gastrointestinal = "S1_Gastrointestinal";
	public static final String S1_General = "S1_General";
	public static final String S1_Genetics = "S1_Genetics";
	public static final String S1_HematologyOncology = "S1_HematologyOncology";
	public static final String S1_Histology = "S1_Histology";
	public static final String S1_Immunology = "S1_Immunology";
	public static final String S1_Microbiology = "S1_Microbiology";
	public static final String S1_MicrobiologyImmunology = "S1_MicrobiologyImmunology";
	public static final String S1_MusculoskeletalConnectiveTissue = "S1_MusculoskeletalConnectiveTissue";
	public static final String S1_Neurology = "S1_Neurology";
	public static final String S1_Pathology = "S1_Pathology";
	public static final String S1_Pathophysiology = "S1_Pathophysiology";
	public static final String S1_Pharmacology = "S1_Pharmacology";
	public static final String S1_Physiology = "S1_Physiology";
	public static final String S1_Psychiatry = "S1_Psychiatry";
	public static final String S1_Renal = "S1_Renal";
	public static final String S1_Reproductive = "S1_Reproductive";
	public static final String S1_Respiratory = "S1_Respiratory";
	/**
	 * S2CK keys. Their values keep the same prefix as their constant names, so they never equal an
	 * S1 or S3 key.
	 */
	public static final String S2CK_General = "S2CK_General";
	public static final String S2CK_InternalMedicine = "S2CK_InternalMedicine";
	public static final String S2CK_ObstetricsGynecology = "S2CK_ObstetricsGynecology";
	public static final String S2CK_Pediatrics = "S2CK_Pediatrics";
	public static final String S2CK_PreventiveMedicine = "S2CK_PreventiveMedicine";
	public static final String S2CK_Psychiatry = "S2CK_Psychiatry";
	public static final String S2CK_Surgery = "S2CK_Surgery";
	/**
	 * S3 keys. S3_BehavioralSciences ends in a plural while S1_BehavioralScience does not, so
	 * callers must use the exact spelling of each constant.
	 */
	public static final String S3_Anatomy = "S3_Anatomy";
	public static final String S3_BehavioralSciences = "S3_BehavioralSciences";
	public static final String S3_Biochemistry = "S3_Biochemistry";
	public static final String S3_Cardiovascular = "S3_Cardiovascular";
	public static final String S3_Endocrine = "S3_Endocrine";
	public static final String S3_General = "S3_General";
	public static final String S3_InternalMedicine = "S3_InternalMedicine";
	public static final String S3_Microbiology = "S3_Microbiology";
	public static final String S3_ObstetricsGynecology = "S3_ObstetricsGynecology";
	public static final String S3_Pathology = "S3_Pathology";
	public static final String S3_Pediatrics = "S3_Pediatrics";
	public static final String S3_Pharmacology = "S3_Pharmacology";
	public static final String S3_Physiology = "S3_Physiology";
	public static final String S3_PreventiveMedicineEthics = "S3_PreventiveMedicineEthics";
	public static final String S3_Psychiatry = "S3_Psychiatry";
	public static final String S3_Surgery = "S3_Surgery";
	/**
	 * Maps a key to its display text by testing each constant in the same order as
	 * getListQuestion. Every branch returns the same text as the key it matched, so a known key
	 * comes back unchanged, for example S1_Renal gives S1_Renal. An unknown key gives the empty
	 * default, and a null key throws NullPointerException at the first equals call.
	 */
	public static String getTypeName(String type) {
		// Empty default returned when no branch below matches, so callers receive an empty string
		// rather than null for unknown keys.
		String rtn = "";
		
		if (type.equals(S1_Anatomy)) {
			rtn = "S1_Anatomy";
		} else if (type.equals(S1_BehavioralScience)) {
			rtn = "S1_BehavioralScience";
		} else if (type.equals(S1_Biochemistry)) {
			rtn = "S1_Biochemistry";
		} else if (type.equals(S1_Biostatistics)) {
			rtn = "S1_Biostatistics";
		} else if (type.equals(S1_Cardiovascular)) {
			rtn = "S1_Cardiovascular";
		} else if (type.equals(S1_Embryology)) {
			rtn = "S1_Embryology";
		} else if (type.equals(S1_Endocrine)) {
			rtn = "S1_Endocrine";
		} else if (type.equals(S1_Gastrointestinal)) {
			rtn = "S1_Gastrointestinal";
		} else if (type.equals(S1_General)) {
			rtn = "S1_General";
		} else if (type.equals(S1_Genetics)) {
			rtn = "S1_Genetics";
		} else if (type.equals(S1_HematologyOncology)) {
			rtn = "S1_HematologyOncology";
		} else if (type.equals(S1_Histology)) {
			rtn = "S1_Histology";
		} else if (type.equals(S1_Immunology)) {
			rtn = "S1_Immunology";
		} else if (type.equals(S1_Microbiology)) {
			rtn = "S1_Microbiology";
		} else if (type.equals(S1_MicrobiologyImmunology)) {
			rtn = "S1_MicrobiologyImmunology";
		} else if (type.equals(S1_MusculoskeletalConnectiveTissue)) {
			rtn = "S1_MusculoskeletalConnectiveTissue";
		} else if (type.equals(S1_Neurology)) {
			rtn = "S1_Neurology";
		} else if (type.equals(S1_Pathology)) {
			rtn = "S1_Pathology";
		} else if (type.equals(S1_Pathophysiology)) {
			rtn = "S1_Pathophysiology";
		} else if (type.equals(S1_Pharmacology)) {
			rtn = "S1_Pharmacology";
		} else if (type.equals(S1_Physiology)) {
			rtn = "S1_Physiology";
		} else if (type.equals(S1_Psychiatry)) {
			rtn = "S1_Psychiatry";
		} else if (type.equals(S1_Renal)) {
			rtn = "S1_Renal";
		} else if (type.equals(S1_Reproductive)) {
			rtn = "S1_Reproductive";
		} else if (type.equals(S1_Respiratory)) {
			rtn = "S1_Respiratory";
		} else if (type.equals(S2CK_General)) {
			rtn = "S2CK_General";
		} else if (type.equals(S2CK_InternalMedicine)) {
			rtn = "S2CK_InternalMedicine";
		} else if (type.equals(S2CK_ObstetricsGynecology)) {
			rtn = "S2CK_ObstetricsGynecology";
		} else if (type.equals(S2CK_Pediatrics)) {
			rtn = "S2CK_Pediatrics";
		} else if (type.equals(S2CK_PreventiveMedicine)) {
			rtn = "S2CK_PreventiveMedicine";
		} else if (type.equals(S2CK_Psychiatry)) {
			rtn = "S2CK_Psychiatry";
		} else if (type.equals(S2CK_Surgery)) {
			rtn = "S2CK_Surgery";
		} else if (type.equals(S3_Anatomy)) {
			rtn = "S3_Anatomy";
		} else if (type.equals(S3_BehavioralSciences)) {
			rtn = "S3_BehavioralSciences";
		} else if (type.equals(S3_Biochemistry)) {
			rtn = "S3_Biochemistry";
		} else if (type.equals(S3_Cardiovascular)) {
			rtn = "S3_Cardiovascular";
		} else if (type.equals(S3_Endocrine)) {
			rtn = "S3_Endocrine";
		} else if (type.equals(S3_General)) {
			rtn = "S3_General";
		} else if (type.equals(S3_InternalMedicine)) {
			rtn = "S3_InternalMedicine";
		} else if (type.equals(S3_Microbiology)) {
			rtn = "S3_Microbiology";
		} else if (type.equals(S3_ObstetricsGynecology)) {
			rtn = "S3_ObstetricsGynecology";
		} else if (type.equals(S3_Pathology)) {
			rtn = "S3_Pathology";
		} else if (type.equals(S3_Pediatrics)) {
			rtn = "S3_Pediatrics";
		} else if (type.equals(S3_Pharmacology)) {
			rtn = "S3_Pharmacology";
		} else if (type.equals(S3_Physiology)) {
			rtn = "S3_Physiology";
		} else if (type.equals(S3_PreventiveMedicineEthics)) {
			rtn = "S3_PreventiveMedicineEthics";
		} else if (type.equals(S3_Psychiatry)) {
			rtn = "S3_Psychiatry";
		} else if (type.equals(S3_Surgery)) {
			// Last key checked. Any key added to the constants must also get a branch in this
			// chain, or its name comes back empty.
			rtn = "S3_Surgery";
		}
		
		// Either the matched key's text or the empty default set at the top of the method; no path
		// returns null.
		return rtn;
	}
}

/*
 * Serves the bundled preventive-medicine and ethics question database together with its
 * practice-list table. A single writable handle, opened in the constructor, backs select and the
 * four update methods; each update writes its columns into the practice-list row whose id equals
 * the index and reports whether any row changed. The static getQuestionObject maps the cursor's
 * current row into a QuestionObject by fixed column positions from the COLUMNS enum, skipping
 * entries marked POSITION_NOT_EXIST.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_PreventiveMedicineEthicsHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "USMLE_S3_PreventiveMedicineEthics";
	public static int DATABASE_VERSION = 1;
	public static String TABLE_QUESTION = "USMLE_S3_PreventiveMedicineEthics";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList="id";
	/**
	 * Any COLUMNS position at or above this value marks a field absent; real indexes run from 0 to
	 * 10.
	 */
	public final static int POSITION_NOT_EXIST=100;

	private final static String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private final static String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";


	/**
	 * Equals the number of choice columns mapped below, choice1 through choice5.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	private SQLiteDatabase mDB;

	public S3_PreventiveMedicineEthicsHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Adds the answer column first, then the status column, each as TEXT, whenever the base
		// class calls onCreate.
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}

	public Cursor select(String query) {
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}
	public boolean updateStatus (String opendate, int index)
	{
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// update returns the number of matched rows, so with "id=3" for index 3 the result is true
		// only if that row exists.
		return mDB.update(TABLE_PRACTICE_LIST, args,idPracticeList+ "="+index, null)>0;
	}
	public boolean updateSetting (String setting, int index)
	{
		ContentValues args = new ContentValues();
		args.put("setting", setting);
		return mDB.update(TABLE_PRACTICE_LIST, args,idPracticeList+ "="+index, null)>0;
	}
	public boolean updateMultiChoicesTest (int index, int multiChoicesCorrect, int multiChoicesInCorrect, int multiChoicesSkip)
	{
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", multiChoicesCorrect);
		args.put("multiChoicesInCorrect",multiChoicesInCorrect);
		args.put("multiChoicesSkip", multiChoicesSkip);
		// The three multiple-choice counters are written in one update, so they change together or
		// not at all.
		return mDB.update(TABLE_PRACTICE_LIST, args,idPracticeList+ "="+index, null)>0;
	}
	public boolean updateTrueFalseTest (int index, int trueFalseCorrect, int trueFalseInCorrect, int trueFalseSkip)
	{
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", trueFalseCorrect);
		args.put("trueFalseInCorrect",trueFalseInCorrect);
		args.put("trueFalseSkip", trueFalseSkip);
		// Same pattern for the true/false counters: one update on the row id=index.
		return mDB.update(TABLE_PRACTICE_LIST, args,idPracticeList+ "="+index, null)>0;
	}


	/**
	 * Requires a cursor positioned on a row; fields with absent columns keep whatever
	 * QuestionObject sets by default.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {
		QuestionObject obj = new QuestionObject();

		// Fallback id, replaced immediately because idQuestion maps to position 0.
		obj.setId(1);

		if (COLUMNS.idQuestion.isExist()) {
			obj.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			obj.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}

		if(COLUMNS.sCategory.isExist()) {
			obj.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		}

		if(COLUMNS.sQuestion.isExist()) {
			obj.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		}

		if (COLUMNS.sHighLightText.isExist()) {
			obj.setsHighLightText(	cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		}

		if (COLUMNS.answer1.isExist()) {
			obj.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
		}

		if (COLUMNS.answer2.isExist()) {
			obj.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
		}

		if (COLUMNS.answer3.isExist()) {
			obj.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
		}

		if (COLUMNS.answer4.isExist()) {
			obj.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
		}

		if (COLUMNS.answer5.isExist()) {
			obj.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
		}
		if (COLUMNS.answer6.isExist()) {
			obj.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
		}
		if (COLUMNS.answer7.isExist()) {
			obj.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
		}

		if(COLUMNS.iCorrectAnswer.isExist()) {
			obj.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		}

		if(COLUMNS.sExplanation.isExist()) {
			obj.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		}
		if(COLUMNS.idText.isExist()) {
			obj.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		}
		if(COLUMNS.sText.isExist()) {
			obj.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		}
		if(COLUMNS.QuestionKey.isExist()) {
			obj.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		}
		// Only a non-empty argument overrides sText; an empty string keeps the value from the row.
		if(!"".equals(sText)) {
			obj.setsText(sText);
		}
		return obj;
	}

	/**
	 * Each entry pairs a column name with the index getQuestionObject reads, e.g. answerKey at 9
	 * and sExplanation at 10.
	 */
	private enum COLUMNS {
/* Question */
		idQuestion("idQuestion", 0), sCategory("sCategory", POSITION_NOT_EXIST),sQuestion("sQuestion",3),
		sHighLightText("sHighLightText", POSITION_NOT_EXIST),
/* Question Items */
		answer1("choice1",4),
		answer2("choice2",5),
		answer3("choice3",6),
		answer4("choice4",7),
		answer5("choice5",8),
		answer6("answer6",POSITION_NOT_EXIST),
		answer7("answer7",POSITION_NOT_EXIST),
		iCorrectAnswer("answerKey",9),
		sExplanation("sExplanation",10),

		idText("idText",POSITION_NOT_EXIST),
		sText("sText",POSITION_NOT_EXIST),
		QuestionKey("QuestionKey",POSITION_NOT_EXIST),
;

		private String columnName;
		private int columnPosition;

		COLUMNS(String columnName, int columnPosition) {
			this.columnName = columnName;
			this.columnPosition = columnPosition;
		}

		private String getColumnName() {
			return columnName;
		}
		private int getColumnPosition() {
			return columnPosition;
		}
		private boolean isExist() {
			// True only below 100, so every entry given POSITION_NOT_EXIST reports false.
			return columnPosition < POSITION_NOT_EXIST;
		}
	}

}

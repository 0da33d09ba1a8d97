/*
 * Gives the app read and write access to one question database. The constructor opens a single
 * writable connection that every instance method shares. select runs caller-supplied SQL, and the
 * four update methods write status, setting or test scores into one practice-list row chosen by
 * its id. The static getQuestionObject turns the current cursor row into a QuestionObject using
 * fixed column positions from COLUMNS, so a caller runs select, moves the cursor onto a row, then
 * passes it in.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_PhysiologyHelper extends SQLiteAssetHelper {

	/**
	 * Sentinel position for columns the question table lacks; isExist treats any position below it
	 * as present, so real column indexes must stay under 100.
	 */
	public final static int POSITION_NOT_EXIST = 100;

	public static int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "USMLE_S1_Physiology";

	public static String TABLE_QUESTION = "USMLE_S1_Physiology";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";

	/**
	 * Adds an answer text column to the question table; SQLite rejects adding a column that
	 * already exists, so this can succeed only once per database file.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iMyAnswer TEXT";

	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iStatus TEXT";

	/**
	 * Matches the five choice columns, positions 4 to 8, that COLUMNS marks as present.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	private SQLiteDatabase mDB;

	public S1_PhysiologyHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opened once here and reused by every query and update below.
		this.mDB = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}

	public Cursor select(String query) {
		Debug.log("query", query);
		// No bind arguments are passed, so the query must be complete text; the returned Cursor
		// starts before its first row, and the caller must move it and close it.
		return mDB.rawQuery(query, null);
	}

	/**
	 * Writes opendate into the status column of the practice-list row whose id equals index, e.g.
	 * index 3 builds the clause id=3; returns true when at least one row changed and false when no
	 * row has that id.
	 */
	public boolean updateStatus(String opendate, int index) {
		ContentValues args = new ContentValues();

		args.put("status", opendate);
		return mDB.update(S1_PhysiologyHelper.TABLE_PRACTICE_LIST, args,
				S1_PhysiologyHelper.idPracticeList + "=" + index, null) > 0;
	}

	public boolean updateSetting(String setting, int index) {
		ContentValues args = new ContentValues();

		args.put("setting", setting);
		return mDB.update(S1_PhysiologyHelper.TABLE_PRACTICE_LIST, args,
				S1_PhysiologyHelper.idPracticeList + "=" + index, null) > 0;
	}

	/**
	 * Stores all three multiple-choice counts in one update, so they change together or not at
	 * all.
	 */
	public boolean updateMultiChoicesTest(int index, int multiChoicesCorrect,
			int multiChoicesInCorrect, int multiChoicesSkip) {
		ContentValues args = new ContentValues();

		args.put("multiChoicesCorrect", multiChoicesCorrect);
		args.put("multiChoicesInCorrect", multiChoicesInCorrect);
		args.put("multiChoicesSkip", multiChoicesSkip);

		return mDB.update(S1_PhysiologyHelper.TABLE_PRACTICE_LIST, args,
				S1_PhysiologyHelper.idPracticeList + "=" + index, null) > 0;
	}

	public boolean updateTrueFalseTest(int index, int trueFalseCorrect,
			int trueFalseInCorrect, int trueFalseSkip) {
		ContentValues args = new ContentValues();

		args.put("trueFalseCorrect", trueFalseCorrect);
		args.put("trueFalseInCorrect", trueFalseInCorrect);
		args.put("trueFalseSkip", trueFalseSkip);


		return mDB.update(S1_PhysiologyHelper.TABLE_PRACTICE_LIST, args,
				S1_PhysiologyHelper.idPracticeList + "=" + index, null) > 0;
	}

	/**
	 * Reads only the row the cursor points at, so cs must already sit on a row laid out as COLUMNS
	 * says: id at 0, question at 3, choices at 4 to 8, answer key at 9, explanation at 10. Fields
	 * marked absent keep their QuestionObject defaults.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {

		QuestionObject questionObject = new QuestionObject();

		// Placeholder id, always replaced below because idQuestion sits at position 0.
		questionObject.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
			questionObject.setId(cs.getInt(COLUMNS.idQuestion
					.getColumnPosition()));
			questionObject.setIdQuestion(cs.getInt(COLUMNS.idQuestion
					.getColumnPosition()));
		}

		if (COLUMNS.sCategory.isExist()) {
			questionObject.setsCategory(cs.getString(COLUMNS.sCategory
					.getColumnPosition()));
		}

		if (COLUMNS.sQuestion.isExist()) {
			questionObject.setsQuestion(cs.getString(COLUMNS.sQuestion
					.getColumnPosition()));
		}

		if (COLUMNS.sHighLightText.isExist()) {
			questionObject.setsHighLightText(cs.getString(COLUMNS.sHighLightText
					.getColumnPosition()));
		}		
		
		if (COLUMNS.answer1.isExist()) {
			questionObject.setAnswer1(cs.getString(COLUMNS.answer1
					.getColumnPosition()));
		}

		if (COLUMNS.answer2.isExist()) {
			questionObject.setAnswer2(cs.getString(COLUMNS.answer2
					.getColumnPosition()));
		}

		if (COLUMNS.answer3.isExist()) {
			questionObject.setAnswer3(cs.getString(COLUMNS.answer3
					.getColumnPosition()));
		}

		if (COLUMNS.answer4.isExist()) {
			questionObject.setAnswer4(cs.getString(COLUMNS.answer4
					.getColumnPosition()));
		}

		if (COLUMNS.answer5.isExist()) {
			questionObject.setAnswer5(cs.getString(COLUMNS.answer5
					.getColumnPosition()));
		}

		if (COLUMNS.answer6.isExist()) {
			questionObject.setAnswer6(cs.getString(COLUMNS.answer6
					.getColumnPosition()));
		}

		if (COLUMNS.answer7.isExist()) {
			questionObject.setAnswer7(cs.getString(COLUMNS.answer7
					.getColumnPosition()));
		}
		
		if (COLUMNS.iCorrectAnswer.isExist()) {
			questionObject.setiCorrectAnswer(cs
					.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		}

		if (COLUMNS.sExplanation.isExist()) {
			questionObject.setsExplanation(cs.getString(COLUMNS.sExplanation
					.getColumnPosition()));
		}
		
		if (COLUMNS.idText.isExist()) {
			questionObject.setIdText(cs.getString(COLUMNS.idText
					.getColumnPosition()));
		}

		if (COLUMNS.sText.isExist()) {
			questionObject.setsText(cs.getString(COLUMNS.sText
					.getColumnPosition()));
		}

		if (COLUMNS.QuestionKey.isExist()) {
			questionObject.setQuestionKey(cs.getString(COLUMNS.QuestionKey
					.getColumnPosition()));
		}
		
		// A non-empty argument overrides the row value; null also passes this check and reaches
		// setsText, while an empty string keeps what the row gave.
		if (!"".equals(sText)) {
			questionObject.setsText(sText);
		}



		return questionObject;
	}

	/**
	 * Pairs each QuestionObject field with a column name and fixed cursor index; reordering the
	 * table's columns requires updating these positions.
	 */
	private enum COLUMNS {
		idQuestion("idQuestion", 0),
		sCategory("sCategory", POSITION_NOT_EXIST),
		sQuestion("sQuestion", 3),
		sHighLightText("sHighLightText", POSITION_NOT_EXIST),
		answer1("choice1", 4),
		answer2("choice2", 5),
		answer3("choice3", 6),
		answer4("choice4", 7),
		answer5("choice5", 8),
		answer6("answer6", POSITION_NOT_EXIST),
		answer7("answer7", POSITION_NOT_EXIST),		
		iCorrectAnswer("answerKey", 9),
		sExplanation("sExplanation", 10),
		idText("idText",POSITION_NOT_EXIST),
		sText("sText", POSITION_NOT_EXIST),
		QuestionKey("QuestionKey", POSITION_NOT_EXIST);

		private String columnName;
		private int columnPosition;

		private COLUMNS(String columnName, int columnPosition) {
			this.columnName = columnName;
			this.columnPosition = columnPosition;
		}

		@SuppressWarnings("unused")
		private String getColumnName() {
			return columnName;
		}

		private int getColumnPosition() {
			return columnPosition;
		}

		/**
		 * True for a real index such as 9 for answerKey, false for the sentinel 100.
		 */
		private boolean isExist() {
			return this.columnPosition < POSITION_NOT_EXIST;
		}
	}
}

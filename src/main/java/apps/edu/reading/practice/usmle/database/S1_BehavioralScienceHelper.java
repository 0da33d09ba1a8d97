/*
 * Opens the behavioral science question database, turns rows of caller-written queries into
 * question objects, and stores practice results in the practice-list table inside this same file.
 * The constructor copies the shipped file if needed and opens one shared handle. select runs a raw
 * query and returns the cursor; getQuestionObject then reads one positioned row through the fixed
 * indexes in COLUMNS, so the query must list its columns in that order. Each update method changes
 * one practice-list row chosen by its id.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

/**
 * The practice-list table name matches the one in the anatomy helper, but this helper writes to
 * its own database file, so results are kept per subject.
 */
public class S1_BehavioralScienceHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "USMLE_S1_BehavioralScience";
	/**
	 * Marks COLUMNS entries that the cursor does not carry. isExist counts any position below 100
	 * as a real column, so real indexes must stay under it.
	 */
	public static final int POSITION_NOT_EXIST = 100;
	/**
	 * The base class's onUpgrade is empty, so raising this number leaves an existing file
	 * unchanged.
	 */
	public static int DATABASE_VERSION = 1;

	public static String TABLE_QUESTION = "USMLE_S1_BehavioralScience";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static	String idPracticeList = "id";

	/**
	 * These strings are built once when the class loads, so reassigning TABLE_QUESTION afterwards
	 * does not change them.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iStatus TEXT";		

	/***
	 * determine the number of choice in the table
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	private SQLiteDatabase mDB;

	public S1_BehavioralScienceHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The database is opened once, in the constructor, and every method below uses this one
		// handle.
		mDB = getWritableDatabase();
	}
	/**
	 * Both statements assume TABLE_QUESTION already exists in the file. SQLite rejects adding a
	 * column that is already there, so running them a second time fails.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}
	/**
	 * Positions are cursor column indexes, not names. The query passed to select must return
	 * idQuestion at 0, sQuestion at 3, choice1..choice5 at 4 to 8, answerKey at 9 and sExplanation
	 * at 10. Indexes 1 and 2 are never read.
	 */
	private enum COLUMNS {
		idQuestion("idQuestion", 0), sCategory("sCategory", POSITION_NOT_EXIST), 
		sQuestion("sQuestion", 3), sHighLightText("sHighLightText",POSITION_NOT_EXIST), 
		
		answer1("choice1", 4), answer2("choice2", 5),
		answer3("choice3", 6), answer4("choice4", 7), answer5("choice5", 8),
		answer6("answer6", POSITION_NOT_EXIST), answer7("answer7",POSITION_NOT_EXIST), 
		
		iCorrectAnswer("answerKey", 9), sExplanation("sExplanation",10),
		idText("idText",POSITION_NOT_EXIST), sText("sText",POSITION_NOT_EXIST), QuestionKey("QuestionKey", POSITION_NOT_EXIST);
		private COLUMNS(String name, int i) {
			this.columnName = name;
			this.columnPosition = i;
		}

		private String columnName;
		private int columnPosition;

		private String getColumnName() {
			return columnName;
		}

		private int getColumnPosition() {
			return columnPosition;
		}

		/**
		 * Example: sQuestion at 3 gives true and is read; sHighLightText at 100 gives false and
		 * its setter is skipped.
		 */
		private boolean isExist() {
			return columnPosition < POSITION_NOT_EXIST;
		}
	};

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor select(String query) {
		Debug.log("query", query);
		// Each call opens a new cursor on the shared handle, and the query text runs exactly as
		// given, with no bound arguments.
		return mDB.rawQuery(query, null);
	}

	/**
	 * Writes opendate into the status column of the practice-list row whose id equals index.
	 */
	public boolean updateStatus(String opendate, int index)
	{
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// index is an int, so the WHERE clause holds only digits. Returns false when no row has
		// that id.
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList	+ "=" + index, null) > 0;
	}
	
	/**
	 * Same pattern for the setting column; returns true only when at least one row changed.
	 */
	public boolean updateSetting(String setting, int index)
	{
		ContentValues args = new ContentValues();
		args.put("setting", setting);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList	+ "=" + index, null) > 0;
	}
	
	/**
	 * The three multiple-choice totals go into one update statement, so they are written together
	 * or not at all.
	 */
	public boolean updateMultiChoicesTest(int index, int correct, int incorrect, int skip)
	{
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", correct);
		args.put("multiChoicesInCorrect", incorrect);
		args.put("multiChoicesSkip", skip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList	+ "=" + index, null) > 0;
	}
	
	/**
	 * Same as updateMultiChoicesTest, but for the three true/false columns of that row.
	 */
	public boolean updateTrueFalseTest(int index, int correct, int incorrect, int skip)
	{
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", correct);
		args.put("trueFalseInCorrect", incorrect);
		args.put("trueFalseSkip", skip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList	+ "=" + index, null) > 0;
	}
	

	/**
	 * cs must already be positioned on a row. A non-empty sText replaces any text read from the
	 * cursor. A null sText also passes the check and sets null.
	 */
	public static QuestionObject getQuestionObject(Cursor cs,String sText) {
		QuestionObject item = new QuestionObject();
		// This value stays only when idQuestion is marked absent.
		item.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
			// Example: a row whose column 0 holds 7 gives both id and idQuestion 7; getInt is read
			// twice.
			item.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			item.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		if (COLUMNS.sCategory.isExist()) {
			item.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		}
		if (COLUMNS.sQuestion.isExist()) {
			item.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		}
		if (COLUMNS.sHighLightText.isExist()) {
			item.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		}
		
		if (COLUMNS.answer1.isExist()) {
			item.setAnswer1(cs
					.getString(COLUMNS.answer1.getColumnPosition()));
		}
		if (COLUMNS.answer2.isExist()) {
			item.setAnswer2(cs
					.getString(COLUMNS.answer2.getColumnPosition()));
		}
		
		if (COLUMNS.answer3.isExist()) {
			item.setAnswer3(cs
					.getString(COLUMNS.answer3.getColumnPosition()));
		}
		
		if (COLUMNS.answer4.isExist()) {
			item.setAnswer4(cs
					.getString(COLUMNS.answer4.getColumnPosition()));
		}
		
		if (COLUMNS.answer5.isExist()) {
			item.setAnswer5(cs
					.getString(COLUMNS.answer5.getColumnPosition()));
		}
		
		// answer6 and answer7 are marked absent, so neither setter is called.
		if (COLUMNS.answer6.isExist()) {
			item.setAnswer6(cs
					.getString(COLUMNS.answer6.getColumnPosition()));
		}
		
		if (COLUMNS.answer7.isExist()) {
			item.setAnswer7(cs
					.getString(COLUMNS.answer7.getColumnPosition()));
		}
		
		// The answer key is read as text from index 9, so it keeps whatever form the table stores.
		if (COLUMNS.iCorrectAnswer.isExist()) {
			item.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		}
		
		if (COLUMNS.sExplanation.isExist()) {
			item.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		}
		
		if (COLUMNS.idText.isExist()) {
			item.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		}
		
		// sText is marked absent, so the sText argument is the only source of the object's text.
		if (COLUMNS.sText.isExist()) {
			item.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		}
		
		if (COLUMNS.QuestionKey.isExist()) {
			item.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		}	
		
		// Example: "" leaves the text unset, while "Passage B" sets it to that string.
		if(!"".equals(sText))
		{
			item.setsText(sText);
		}
		
		return item;
	}

}

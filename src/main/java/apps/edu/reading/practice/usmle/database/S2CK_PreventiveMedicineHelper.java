/*
 * Opens one question-bank SQLite database through SQLiteAssetHelper and works with two tables in
 * it: a question table that is read through raw SQL, and a practice-list table whose status,
 * setting and score counters are written by row id. The constructor opens a writable handle once,
 * and every instance method reuses it. Query results come back as cursors. The static
 * getQuestionObject turns the cursor's current row into a QuestionObject using fixed column
 * positions from COLUMNS, so a query's select list must follow those positions.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S2CK_PreventiveMedicineHelper extends SQLiteAssetHelper {
	/**
	 * Passed to the superclass as the database name; it holds the same text as TABLE_QUESTION.
	 */
	private static final String DATABASE_NAME = "USMLE_S2CK_PreventiveMedicine";
	public static int DATABASE_VERSION = 1;
	public static String TABLE_QUESTION = "USMLE_S2CK_PreventiveMedicine";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * Built once at class load from TABLE_QUESTION, which is declared above it. The result is
	 * "ALTER TABLE USMLE_S2CK_PreventiveMedicine ADD iMyAnswer TEXT", and reassigning
	 * TABLE_QUESTION later does not change this string.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";

	//column position marking a column that is not in the query result
	public static final int POSITION_NOT_EXIST = 100;

	/**
	 * Five, the same count as answer1 to answer5, which COLUMNS maps to positions 4 to 8.
	 */
	public static int NUMBER_ANSWER_COLUMNS=5;

	/**
	 * Set once in the constructor and shared by select and every update method.
	 */
	private SQLiteDatabase mDB;
	
	public S2CK_PreventiveMedicineHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening the writable handle here means a database that cannot be opened fails in the
		// constructor rather than at the first query.
		mDB = getWritableDatabase();
	}
	/**
	 * SQLite rejects ADD for a column name the table already has. If iMyAnswer already exists, the
	 * first execSQL throws and the second never runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//add the answer and status columns to the question table
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}
	
	/**
	 * Runs the text exactly as given, with no bind arguments. The returned cursor starts before
	 * the first row and stays open until the caller closes it.
	 */
	public Cursor select(String query){
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}
	
	public boolean updateStatus(String opendate, int index) {
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// The where clause is built by concatenation, so index 12 gives "id=12". The result is
		// true when at least one practice-list row changed and false when no row has that id.
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateSetting(String setting, int index) {
		ContentValues args = new ContentValues();
		args.put("setting", setting);

		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}

	/**
	 * All three counters go into one update call, so they change together, or none change and
	 * false is returned when the id is absent.
	 */
	public boolean updateMultiChoicesTest(int index, int nMultiChoicesCorrect, int nMultiChoicesInCorrect, int nMultiChoicesSkip){
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", nMultiChoicesCorrect);
		args.put("multiChoicesInCorrect", nMultiChoicesInCorrect);
		args.put("multiChoicesSkip", nMultiChoicesSkip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateTrueFalseTest(int index, int nTrueFalseCorrect, int nTrueFalseInCorrect, int nTrueFalseSkip){
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", nTrueFalseCorrect);
		args.put("trueFalseInCorrect", nTrueFalseInCorrect);
		args.put("trueFalseSkip", nTrueFalseSkip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	/**
	 * Pairs each QuestionObject field with a column name and a zero-based cursor position.
	 * Positions 1 and 2 are never read, and getQuestionObject skips entries at POSITION_NOT_EXIST.
	 */
	private enum COLUMNS {
		idQuestion("idQuestion", 0),
		sCategory("sCategory", POSITION_NOT_EXIST),
		sQuestion("sQuestion", 3),
		sHighLightText("sHighLightText", POSITION_NOT_EXIST),
	    answer1 ("choice1", 4),
	    answer2 ("choice2", 5),
	    answer3 ("choice3", 6),
	    answer4 ("choice4", 7),
	    answer5 ("choice5", 8),
	    answer6 ("answer6", POSITION_NOT_EXIST),
	    answer7 ("answer7", POSITION_NOT_EXIST),
		iCorrectAnswer("answerKey", 9),
		sExplanation("sExplanation", 10),
		idText("idText", POSITION_NOT_EXIST),
		sText ("sText", POSITION_NOT_EXIST),
		QuestionKey ("QuestionKey", POSITION_NOT_EXIST);
		
		private String columnName;
		private int columnPosition;
		
		private COLUMNS(String columnName, int columnPosition) {
			this.columnName = columnName;
			this.columnPosition = columnPosition;
		}
		
		private String getColumnName() {
			return columnName;
		}
		
		private int getColumnPosition() {
			return columnPosition;
		}
		
		/**
		 * True for positions 0 to 99; any position of 100 or more counts as absent.
		 */
		private boolean isExist() {
			return columnPosition < POSITION_NOT_EXIST;
		}
	}
	
	/**
	 * Reads only the cursor's current row, so the caller must first move the cursor onto a row,
	 * for example with moveToNext.
	 */
	public static QuestionObject getQuestionObject(Cursor cs,String sText){
		QuestionObject obj = new QuestionObject();
		// This default id of 1 survives only if idQuestion is marked absent; with idQuestion at
		// position 0, it is replaced just below.
		obj.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
			// Column 0 is read as an int and stored in both id and idQuestion.
			obj.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			obj.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		if (COLUMNS.sCategory.isExist())
			obj.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		if (COLUMNS.sQuestion.isExist())
			obj.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		if (COLUMNS.sHighLightText.isExist())
			obj.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		if (COLUMNS.answer1.isExist())
			obj.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
		if (COLUMNS.answer2.isExist()) 
			obj.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
		if (COLUMNS.answer3.isExist()) 
			obj.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
		if (COLUMNS.answer4.isExist()) 
			obj.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
		
		if (COLUMNS.answer5.isExist()) 
			obj.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
		if (COLUMNS.answer6.isExist()) 
			obj.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
		if (COLUMNS.answer7.isExist()) 
			obj.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
		
		// The answerKey column is read as text, not as an int.
		if (COLUMNS.iCorrectAnswer.isExist()) 
			obj.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		if (COLUMNS.sExplanation.isExist()) 
			obj.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		
		if (COLUMNS.idText.isExist())
			obj.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		if (COLUMNS.sText.isExist()) 
			obj.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		
		if (COLUMNS.QuestionKey.isExist()) 
			obj.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		
		// An empty sText keeps whatever the row supplied. Any other value replaces it, including
		// null, because "".equals(null) is false.
		if(!"".equals(sText)){
			obj.setsText(sText);
		}
		return obj;
	}
	
}

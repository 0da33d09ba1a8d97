/*
 * Serves the bundled SQLite question bank "USMLE_S1_Genetics" through one writable connection,
 * which the constructor opens and every instance method shares. Callers run raw queries through
 * select and write status, settings or score counters into a practice-list row chosen by id.
 * getQuestionObject then builds a QuestionObject from the cursor's current row using the fixed
 * indices in COLUMNS, so the calling query has to produce columns in exactly that order.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_GeneticsHelper extends SQLiteAssetHelper{

	private static final String DATABASE_NAME = "USMLE_S1_Genetics";
	/**
	 * Marks a column as absent; isExist compares each position against this value.
	 */
	public static final int POSITION_NOT_EXIST = 100;
	public static int DATABASE_VERSION = 1;
	/**
	 * The question table is named after the database, so the ALTER statements below act on
	 * "USMLE_S1_Genetics".
	 */
	public static String TABLE_QUESTION = DATABASE_NAME;
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	
	private SQLiteDatabase mDB;

	public S1_GeneticsHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Held for the object's lifetime, so queries and updates share this one connection.
		mDB = getWritableDatabase(); 
	}
	
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "+TABLE_QUESTION+" ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "+TABLE_QUESTION+" ADD iStatus TEXT";
	@Override
	public void onCreate(SQLiteDatabase sqldb){
		sqldb.execSQL(ALTER_TABLE_COMMAND1);
		sqldb.execSQL(ALTER_TABLE_COMMAND2);
	}

	/**
	 * No bind arguments are passed, so the query string is used verbatim; the caller is
	 * responsible for positioning and closing the returned cursor.
	 */
	public Cursor select(String query) {
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}

	/**
	 * The where clause is built by concatenation, e.g. index 7 gives "id=7"; the result is false
	 * when no practice-list row carries that id.
	 */
	public boolean updateStatus(String opendate, int index) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("status", opendate);
		return mDB.update(TABLE_PRACTICE_LIST, updateValues, idPracticeList + ("=") + index, null) > 0;
	}
	public boolean updateSetting(String setting, int index) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("setting", setting);
		return mDB.update(TABLE_PRACTICE_LIST, updateValues, idPracticeList + ("=") + index, null) > 0;
	}
	public boolean updateMultiChoicesTest(int index, int multiChoicesCorrect, int multiChoicesInCorrect, int multiChoicesSkip) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("multiChoicesCorrect", multiChoicesCorrect);
		updateValues.put("multiChoicesInCorrect", multiChoicesInCorrect);
		updateValues.put("multiChoicesSkip", multiChoicesSkip);
		return mDB.update(TABLE_PRACTICE_LIST, updateValues, idPracticeList + ("=") + index, null) > 0;
	}
	/**
	 * Writes the correct, incorrect and skipped true/false counts in one update on the row whose
	 * id equals index.
	 */
	public boolean updateTrueFalseTest(int index, int trueFalseCorrect, int trueFalseInCorrect, int trueFalseSkip) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("trueFalseCorrect", trueFalseCorrect);
		updateValues.put("trueFalseInCorrect", trueFalseInCorrect);
		updateValues.put("trueFalseSkip", trueFalseSkip);
		return mDB.update(TABLE_PRACTICE_LIST, updateValues, idPracticeList + ("=") + index, null) > 0;
	}
	
	/**
	 * Five, matching answer1 to answer5, the only choice columns given real indices below.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;
	
	/**
	 * Each constant pairs a column name with the cursor index getQuestionObject reads; only the
	 * index is used, so indices 1 and 2 of a row are never read.
	 */
	private enum COLUMNS{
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
		idText("idText", POSITION_NOT_EXIST), 
		sText("sText", POSITION_NOT_EXIST), 
		QuestionKey("QuestionKey", POSITION_NOT_EXIST); 
		
		private String columnName;
		private int columnPosition;
		
		private COLUMNS (String name, int position){
			columnName = name;
			columnPosition = position;
		}
		private String getColumnName(){
			return columnName;
		}
		private int getColumnPosition(){
			return columnPosition;
		}
		/**
		 * An index under 100, such as 9 for answerKey, counts as present; the sentinel 100 does
		 * not.
		 */
		private boolean isExist(){
			return columnPosition < POSITION_NOT_EXIST ;
		}
	}
	/**
	 * The cursor must already be on a row; present fields are read by index, e.g. sQuestion from 3
	 * and sExplanation from 10.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String text) {
		QuestionObject questionObject = new QuestionObject();

		// Default of 1 that the next branch replaces with the int at index 0, since idQuestion is
		// marked present.
		questionObject.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
			questionObject.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			questionObject.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		
		if (COLUMNS.sCategory.isExist()) {
			questionObject.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		}
		
		if (COLUMNS.sQuestion.isExist()) {
			questionObject.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		}
		
		if (COLUMNS.sHighLightText.isExist()) {
			questionObject.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		}
		
		if (COLUMNS.answer1.isExist()) {
			questionObject.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
		}
		
		if (COLUMNS.answer2.isExist()) {
			questionObject.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
		}
		
		if (COLUMNS.answer3.isExist()) {
			questionObject.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
		}
		
		if (COLUMNS.answer4.isExist()) {
			questionObject.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
		}
		
		if (COLUMNS.answer5.isExist()) {
			questionObject.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
		}
		if (COLUMNS.answer6.isExist()) {
			questionObject.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
		}
		if (COLUMNS.answer7.isExist()) {
			questionObject.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
		}
		
		if (COLUMNS.iCorrectAnswer.isExist()) {
			questionObject.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		}
		
		if (COLUMNS.sExplanation.isExist()) {
			questionObject.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		}
		
		if (COLUMNS.idText.isExist()) {
			questionObject.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		}
		
		if (COLUMNS.sText.isExist()) {
			questionObject.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		}
		
		if (COLUMNS.QuestionKey.isExist()) {
			questionObject.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		}
		// With no sText column, this is the only way sText gets a value; "" skips it, and null is
		// not equal to "" so it sets sText to null.
		if(!"".equals(text)){
			questionObject.setsText(text);
		}
		return questionObject;
	}
}

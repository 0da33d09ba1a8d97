/*
 * Wraps one bundled question database, reading question rows into QuestionObject instances and
 * writing practice progress back. The constructor opens one writable database and keeps it in mDB,
 * which select and all four update methods share. The update methods each change the
 * usmlePracticeList row whose id matches idPractice. getQuestionObject is static and needs no open
 * helper: it takes a cursor already placed on a row and copies columns out by fixed index,
 * following the positions in COLUMNS.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_InternalMedicineHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "USMLE_S3_InternalMedicine";
	public static int DATABASE_VERSION = 1;
	/**
	 * The table name matches DATABASE_NAME, so the question table and the database file share one
	 * name.
	 */
	public static String TABLE_QUESTION = "USMLE_S3_InternalMedicine";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * Run in onCreate so the question table gains the iMyAnswer and iStatus TEXT columns.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
	
	private SQLiteDatabase mDB;
	/**
	 * Matches the five choice columns that COLUMNS maps (choice1 to choice5, at indexes 4 to 8).
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	public S3_InternalMedicineHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The database opens here, in the constructor, so every later call reuses this one handle.
		mDB = getWritableDatabase();
	}
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL( ALTER_TABLE_COMMAND1 );
		db.execSQL( ALTER_TABLE_COMMAND2 );
	}
	
	/**
	 * Runs the SQL text exactly as given, with no bound arguments; the caller owns the returned
	 * cursor and must close it.
	 */
	public Cursor select(String query){
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}
	
	public boolean updateStatus( String opendate, int idPractice){ 
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// Returns true when at least one row was changed, and false when no row has this id.
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + idPractice, null) > 0;
		
	}
	public boolean updateSetting( String setting, int idPractice){ 
		ContentValues args = new ContentValues();
		args.put("setting", setting);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + idPractice, null) > 0;
		
	}
	
	public boolean updateMultiChoicesTest(int idPractice, int correct, int wrong, int unanswer){ 
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", correct);
		args.put("multiChoicesInCorrect", wrong);
		args.put("multiChoicesSkip", unanswer);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + idPractice, null) > 0;
		
	}
	public boolean updateTrueFalseTest(int idPractice, int correct, int wrong, int unanswer){ 
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", correct);
		args.put("trueFalseInCorrect", wrong);
		args.put("trueFalseSkip", unanswer);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + idPractice, null) > 0;
		
	}
	/**
	 * Any column position at or above this value marks a field as not being in the query result.
	 */
	public static final int POSITION_NOT_EXIST = 100;
	/**
	 * Maps each QuestionObject field to a column index in the cursor; for example, sCategory holds
	 * 100, so isExist is false and its read is skipped, while answerKey is read from index 9.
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
		idText("idText", POSITION_NOT_EXIST), 
		sText("sText", POSITION_NOT_EXIST),
		QuestionKey("QuestionKey", POSITION_NOT_EXIST);
		private String columnName;
		private int columnPosition;
		
		private COLUMNS(String name, int pos){
			columnName = name;
			columnPosition = pos;
		}
		
		private String getColumnName() {
			return columnName;
		}
		
		private int getColumnPosition() {
			return columnPosition;
		}
		
		private boolean isExist(){
			return columnPosition < POSITION_NOT_EXIST;
		}
		
	}
	
	
	/**
	 * The cursor must already be on a row, and its columns must sit in the order COLUMNS expects
	 * (0 for id, 3 for question, 4 to 8 for choices, 9 for key, 10 for explanation), because reads
	 * go by index, not by name.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {
		QuestionObject questionObject = new QuestionObject();
		// Default id, used only if idQuestion were unmapped; with position 0 it is always
		// overwritten below.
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
		// A non-empty sText argument overrides the passage text; "" leaves it unset, and null also
		// reaches setsText because "".equals(null) is false.
		if (!"".equals(sText)) {
			questionObject.setsText(sText);
		}
		
		return questionObject;
	}
	
	
	
}

/*
 * Serves one bundled question database: it turns question rows into QuestionObject values and
 * stores practice results. The constructor opens a writable database into mDB, and that handle is
 * shared by select and by every update method, each of which changes the usmlePracticeList row
 * whose id equals idPractice. getQuestionObject is static: given a cursor on a row, it copies
 * columns by fixed index as listed in COLUMNS.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_MicrobiologyHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "USMLE_S3_Micorbiology";
	public static int DATABASE_VERSION = 1;
	/**
	 * The question table carries the same name as DATABASE_NAME.
	 */
	public static String TABLE_QUESTION = "USMLE_S3_Micorbiology";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * These two statements, run by onCreate, add the iMyAnswer and iStatus TEXT columns to the
	 * question table.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
	
	private SQLiteDatabase mDB;
	/**
	 * Equals the count of choice columns mapped in COLUMNS, choice1 to choice5 at indexes 4 to 8.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	public S3_MicrobiologyHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The database is opened once here and kept for all later queries and updates.
		mDB = getWritableDatabase();
	}
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL( ALTER_TABLE_COMMAND1 );
		db.execSQL( ALTER_TABLE_COMMAND2 );
	}
	
	/**
	 * Executes the given SQL as-is with no selection arguments; the returned cursor must be closed
	 * by the caller.
	 */
	public Cursor select(String query){
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}
	
	public boolean updateStatus( String opendate, int idPractice){ 
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// True only if one or more rows were updated; a missing id gives false.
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
	 * Positions at or above this value mean the field has no column in the result set.
	 */
	public static final int POSITION_NOT_EXIST = 100;
	/**
	 * Links QuestionObject fields to cursor column indexes; sHighLightText, for example, holds
	 * 100, fails isExist and is never read, whereas choice3 comes from index 6.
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
	 * Reads by index only, so the cursor must sit on a row and its query must return columns in
	 * the COLUMNS order: id at 0, question at 3, choices at 4 to 8, answer key at 9, explanation
	 * at 10.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {
		QuestionObject questionObject = new QuestionObject();
		// Fallback id; since idQuestion maps to position 0 it is replaced right away.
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
		// A non-empty sText overrides the text field; an empty string changes nothing, while null
		// is still passed to setsText since "".equals(null) is false.
		if (!"".equals(sText)) {
			questionObject.setsText(sText);
		}
		
		return questionObject;
	}
	

	
}

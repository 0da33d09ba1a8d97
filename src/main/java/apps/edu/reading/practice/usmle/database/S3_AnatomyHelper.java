/*
 * Opens the USMLE_S3_Anatomy database through the inherited helper and keeps one writable handle
 * that every method shares. Callers run raw SQL with select, then turn each positioned cursor row
 * into a QuestionObject with the static getQuestionObject. That method reads fixed indexes from
 * the COLUMNS enum and skips any entry marked POSITION_NOT_EXIST. The update methods write
 * progress, settings and scores into one usmlePracticeList row chosen by id.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_AnatomyHelper extends SQLiteAssetHelper{
	private static final String DATABASE_NAME = "USMLE_S3_Anatomy";  
	public static int DATABASE_VERSION = 1;  
	public static String TABLE_QUESTION = "USMLE_S3_Anatomy";  
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	
	/**
	 * Built once at class load, giving ALTER TABLE USMLE_S3_Anatomy ADD iMyAnswer TEXT.
	 * TABLE_QUESTION is not final, so it must stay declared above these strings or the
	 * concatenation would read null.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD " + "iMyAnswer" + " TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD " + "iStatus" + " TEXT";
	
	/**
	 * Counts answer1 to answer5, the answer constants in COLUMNS that have real positions.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;
	public S3_AnatomyHelper(Context context) {  
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}  
	
	/**
	 * As a field initializer this runs right after super(...) returns and before the constructor
	 * body, wherever it sits in the class.
	 */
	private SQLiteDatabase mDB = getWritableDatabase();
	/**
	 * Adds iMyAnswer and then iStatus as TEXT columns on the question table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {	
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}
	
	/**
	 * Runs the SQL with no bound arguments, so any values must already be written into the string.
	 * The caller owns the returned Cursor and should close it.
	 */
	public Cursor select(String query){
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}

	/**
	 * Writes opendate into the status column. The WHERE clause is built by concatenation, so id 7
	 * gives id=7, and false means no row had that id.
	 */
	public boolean updateStatus(String opendate, int id){
		ContentValues newValues = new ContentValues();  
		newValues.put("status", opendate);
		
		return mDB.update(TABLE_PRACTICE_LIST, newValues, idPracticeList + "=" + id, null) > 0;
	}
	
	public boolean updateSetting(String setting, int id){
		ContentValues newValues = new ContentValues();  
		newValues.put("setting", setting);
		
		return mDB.update(TABLE_PRACTICE_LIST, newValues, idPracticeList + "=" + id, null) > 0;
	}
	
	/**
	 * One UPDATE sets all three counts together: (7, 8, 2, 0) stores 8 correct, 2 incorrect and 0
	 * skipped on row 7.
	 */
	public boolean updateMultiChoicesTest(int id, int correct, int incorrect, int skip){
		ContentValues newValues = new ContentValues();  
		newValues.put("multiChoicesCorrect", correct);
		newValues.put("multiChoicesInCorrect", incorrect);
		newValues.put("multiChoicesSkip", skip);
		
		return mDB.update(TABLE_PRACTICE_LIST, newValues, idPracticeList + "=" + id, null) > 0;
	}
	
	public boolean updateTrueFalseTest(int id, int correct, int incorrect, int skip){
		ContentValues newValues = new ContentValues();  
		newValues.put("trueFalseCorrect", correct);
		newValues.put("trueFalseInCorrect", incorrect);
		newValues.put("trueFalseSkip", skip);
		
		return mDB.update(TABLE_PRACTICE_LIST, newValues, idPracticeList + "=" + id, null) > 0;
	}
	
	// Cursor positions of the question columns; POSITION_NOT_EXIST marks a column this table lacks
	private enum COLUMNS {
		/**
		 * These indexes hold only if the query returns columns in this order: idQuestion at 0,
		 * sQuestion at 3, choice1 to choice5 at 4 to 8, answerKey at 9 and sExplanation at 10.
		 */
		idQuestion("idQuestion", 0), sCategory("sCategory", POSITION_NOT_EXIST), sQuestion("sQuestion", 3),
		sHighLightText("sHighLightText", POSITION_NOT_EXIST), answer1("choice1", 4), 
		answer2("choice2", 5), answer3("choice3", 6), answer4("choice4", 7), answer5("choice5", 8),
		answer6("answer6", POSITION_NOT_EXIST), answer7("answer7", POSITION_NOT_EXIST),
		iCorrectAnswer("answerKey", 9), sExplanation("sExplanation", 10), 
		idText("idText", POSITION_NOT_EXIST),
		sText("sText", POSITION_NOT_EXIST), QuestionKey("QuestionKey", POSITION_NOT_EXIST),
		;
		
		private int columnPosition;
		private String columnName;
		private COLUMNS(String iColumnName, int iColumnPosition){
			columnName = iColumnName;
			columnPosition = iColumnPosition;
		}
		private String getColumnName() {
			return columnName;
		}
		private int getColumnPosition() {
			return columnPosition;
		}
		
		/**
		 * Any position below 100 counts as present, so every real index must stay under
		 * POSITION_NOT_EXIST.
		 */
		private boolean isExist(){
			if(columnPosition < POSITION_NOT_EXIST)
				return true;
			return false;
		}
	}
	
	public static final int POSITION_NOT_EXIST = 100;
	/**
	 * Reads only the cursor's current row, so cs must already sit on a row. Fields whose column is
	 * absent keep whatever a new QuestionObject starts with.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText){
		QuestionObject object = new QuestionObject();
		
		// A placeholder, overwritten just below because idQuestion exists at index 0.
		object.setId(1);
		if(COLUMNS.idQuestion.isExist()){
			object.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			object.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		if(COLUMNS.sCategory.isExist())
			object.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		if(COLUMNS.sQuestion.isExist())
			object.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		if(COLUMNS.sHighLightText.isExist())
			object.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		if(COLUMNS.answer1.isExist())
			object.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
		if(COLUMNS.answer2.isExist())
			object.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
		if(COLUMNS.answer3.isExist())
			object.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
		if(COLUMNS.answer4.isExist())
			object.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
		if(COLUMNS.answer5.isExist())
			object.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
		if(COLUMNS.answer6.isExist())
			object.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
		if(COLUMNS.answer7.isExist())
			object.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
		if(COLUMNS.iCorrectAnswer.isExist())
			object.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		if(COLUMNS.sExplanation.isExist())
			object.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		if(COLUMNS.idText.isExist())
			object.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		if(COLUMNS.sText.isExist()){
			object.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		}
		if(COLUMNS.QuestionKey.isExist()){
			object.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		}
		// A non-empty argument replaces sText. Only the empty string is skipped, so a null
		// argument still reaches setsText.
		if(!"".equals(sText))
			object.setsText(sText);
		return object;
	}
}

/*
 * Manages one prepackaged SQLite database through SQLiteAssetHelper. It reads questions by running
 * caller-built SQL and records practice progress by updating practice-list rows matched on id. The
 * constructor opens the writable handle that every method shares. getQuestionObject then reads a
 * question row at fixed positions from COLUMNS into a QuestionObject, so queries must select
 * columns in that order.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S2CK_SurgeryHelper extends SQLiteAssetHelper {
	/**
	 * Given to the superclass as the database name; it is the same text as TABLE_QUESTION.
	 */
	private static final String DATABASE_NAME = "USMLE_S2CK_Surgery";
	public static int DATABASE_VERSION = 1;
	public static String TABLE_QUESTION = "USMLE_S2CK_Surgery";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * Concatenated once when the class loads, after TABLE_QUESTION is set above, giving "ALTER
	 * TABLE USMLE_S2CK_Surgery ADD iMyAnswer TEXT". It does not follow later changes to that
	 * public field.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
	//if column not exist    
	public static final int POSITION_NOT_EXIST = 100;
	/**
	 * Five, equal to the number of choice entries (answer1 to answer5, positions 4 to 8) in
	 * COLUMNS.
	 */
	public static int NUMBER_ANSWER_COLUMNS=5;

	/**
	 * Assigned once in the constructor and used by every query and update that follows.
	 */
	private SQLiteDatabase mDB;
	
	public S2CK_SurgeryHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Fails here, with an exception from getWritableDatabase, if the database cannot be opened
		// for writing.
		mDB = getWritableDatabase();
	}
	/**
	 * Adds iMyAnswer and then iStatus as TEXT columns. If a column of that name already exists,
	 * SQLite rejects the ADD and execSQL throws, which stops the remaining statement.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//add the answer and status columns to the question table
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}
	
	public Cursor select(String query){            //takes in a sql statement
		// The query is handed to Debug.log before rawQuery runs it, so it is passed on even when
		// rawQuery then throws.
		Debug.log("query", query);
		return mDB.rawQuery(query, null);         //runs the statement against the database and returns the result cursor
	}
	
	public boolean updateStatus(String opendate, int index) {
		ContentValues args = new ContentValues();
		args.put("status", opendate);
		// The where text is concatenated from the int, so index 9 yields "id=9". The method
		// returns true only when a row with that id was updated.
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateSetting(String setting, int index) {
		ContentValues args = new ContentValues();
		// Stores the setting string as given into the row whose id equals index.
		args.put("setting", setting);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}

	//tests: mulitple choice, true/false
	public boolean updateMultiChoicesTest(int index, int nMultiChoicesCorrect, int nMultiChoicesInCorrect, int nMultiChoicesSkip){
		// The three counters are written by one update call, so they change together or not at
		// all; false means no row has that id.
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", nMultiChoicesCorrect);
		args.put("multiChoicesInCorrect", nMultiChoicesInCorrect);
		args.put("multiChoicesSkip", nMultiChoicesSkip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateTrueFalseTest(int index, int nTrueFalseCorrect, int nTrueFalseInCorrect, int nTrueFalseSkip){
		// Writes the true/false counters in one call, returning false when no practice-list row
		// has that id.
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", nTrueFalseCorrect);
		args.put("trueFalseInCorrect", nTrueFalseInCorrect);
		args.put("trueFalseSkip", nTrueFalseSkip);
		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	//field of database
	private enum COLUMNS {
		/**
		 * Position 0 is the only int column read; positions 1 and 2 are skipped, and every entry
		 * at POSITION_NOT_EXIST is ignored by getQuestionObject.
		 */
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
		 * Any position under 100 is treated as a real column index.
		 */
		private boolean isExist() {
			return columnPosition < POSITION_NOT_EXIST;
		}
	}
	
	/**
	 * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
	 * first and close it afterwards.
	 */
	public static QuestionObject getQuestionObject(Cursor cs,String sText){
		QuestionObject obj = new QuestionObject();
		// Placeholder id of 1, replaced below because idQuestion is at position 0.
		obj.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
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
		
		// answerKey is read as text into iCorrectAnswer.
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
		
		// Only an argument equal to "" leaves sText as read from the row. Any other argument
		// replaces it, null included.
		if(!"".equals(sText)){
			obj.setsText(sText);
		}
		return obj;
	}
	
}

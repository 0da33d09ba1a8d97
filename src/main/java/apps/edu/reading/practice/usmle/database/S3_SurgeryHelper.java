/*
 * Gives access to a bundled SQLite question database for surgery practice, through the
 * SQLiteAssetHelper superclass. The constructor opens one writable handle, and every instance
 * method shares it. select runs any raw SQL. The update methods write the status, the setting or
 * the score columns of the practice-list row with a given id. The static getQuestionObject turns
 * the current cursor row into a QuestionObject. It reads each field at the fixed cursor index set
 * in COLUMNS.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_SurgeryHelper extends SQLiteAssetHelper{
	private static final String DATABASE_NAME = "USMLE_S3_Surgery";
	public static int DATABASE_VERSION = 1;
	/**
	 * The question table has the same name as the database.
	 */
	public static String TABLE_QUESTION = DATABASE_NAME;	
	private SQLiteDatabase mDB;
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * Sentinel position: isExist treats any position below 100 as a real column, so real indexes
	 * must stay under 100.
	 */
	public static final int POSITION_NOT_EXIST = 100;
	private static final String ALTER_TABLE_COMMAND1 =  "ALTER TABLE " + TABLE_QUESTION
                                                        + " ADD iMyAnswer TEXT";
														
	private static final String ALTER_TABLE_COMMAND2 =  "ALTER TABLE " + TABLE_QUESTION
                                                        + " ADD iStatus TEXT";
	/**
	 * Matches the five choices, answer1 to answer5, that have real positions in COLUMNS.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;														
	public S3_SurgeryHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening the handle here lets onCreate run, if needed, before any query uses mDB.
		mDB = getWritableDatabase();
	}
	
	// Cursor position of each column; POSITION_NOT_EXIST marks a column missing from this table
	private enum COLUMNS{
		/**
		 * Positions are raw cursor indexes, so a query must return columns in this order:
		 * idQuestion at 0, sQuestion at 3, choice1 to choice5 at 4 to 8, answerKey at 9 and
		 * sExplanation at 10. Indexes 1 and 2 are never read.
		 */
		idQuestion("idQuestion", 0),
		
		sCategory("sCategory",  POSITION_NOT_EXIST),
		sQuestion("sQuestion",  3),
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
		idText("idText",  POSITION_NOT_EXIST),
		sText("sText",  POSITION_NOT_EXIST),
		
		QuestionKey("QuestionKey",  POSITION_NOT_EXIST);
		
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
		
		private boolean isExist(){
			return columnPosition < POSITION_NOT_EXIST; 
		}
	};
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
	}
	
	/**
	 * The query is logged, then run with no bind arguments; the caller owns the returned cursor
	 * and must close it.
	 */
	public Cursor select(String query){
		Debug.log("query", query);
		return mDB.rawQuery(query, null);
	}
	
	public boolean updateStatus(String opendate, int index){
		   ContentValues args = new ContentValues();
		   args.put("status", opendate);
		   // The where clause is built from the int, e.g. index 3 gives "id=3". The method returns
		   // false when no row has that id.
		   return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateSetting(String setting, int index){
		   ContentValues args = new ContentValues();
		   args.put("setting", setting);
		   return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateMultiChoicesTest(int index, int mulCorrect, int mulInCorrect, int mulSkip){
		   ContentValues args = new ContentValues();
		   args.put("multiChoicesCorrect", mulCorrect);
		   args.put("multiChoicesInCorrect", mulInCorrect);
		   args.put("multiChoicesSkip", mulSkip);
		   return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	public boolean updateTrueFalseTest(int index, int tfCorrect, int tfInCorrect, int tfSkip){
		   ContentValues args = new ContentValues();
		   args.put("trueFalseCorrect", tfCorrect);
		   args.put("trueFalseInCorrect", tfInCorrect);
		   args.put("trueFalseSkip", tfSkip);
		   return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
	}
	
	/**
	 * The cursor must already be on a row. The id starts at 1, then is overwritten from index 0,
	 * because idQuestion exists. Fields whose columns are marked missing are skipped, so no read
	 * hits an absent index.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText){
		QuestionObject obj = new QuestionObject();
		obj.setId(1);
		if(COLUMNS.idQuestion.isExist()){
			obj.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			obj.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		
		if(COLUMNS.sCategory.isExist()){
			obj.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
		}
		if(COLUMNS.sQuestion.isExist()){
			obj.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
		}
		if(COLUMNS.sHighLightText.isExist()){
			obj.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
		}
		if(COLUMNS.answer1.isExist()){
			obj.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
		}
		if(COLUMNS.answer2.isExist()){
			obj.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
		}
		if(COLUMNS.answer3.isExist()){
			obj.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
		}
		if(COLUMNS.answer4.isExist()){
			obj.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
		}
		if(COLUMNS.answer5.isExist()){
			obj.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
		}
		if(COLUMNS.answer6.isExist()){
			obj.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
		}
		if(COLUMNS.answer7.isExist()){
			obj.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
		}
		if(COLUMNS.iCorrectAnswer.isExist()){
			obj.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		}
		if(COLUMNS.sExplanation.isExist()){
			obj.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
		}
		if(COLUMNS.idText.isExist()){
			obj.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
		}
		if(COLUMNS.sText.isExist()){
			obj.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
		}
		if(COLUMNS.QuestionKey.isExist()){
			obj.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
		}
		// A non-empty sText argument replaces any text from the row. An empty string keeps the
		// row's value. Null passes this check and sets null.
		if(!"".equals(sText)){
			obj.setsText(sText);
		}

		return obj;
	}
}

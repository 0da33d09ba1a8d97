/*
 * Opens the USMLE_S3_Cardiovascular question database through SQLiteAssetHelper and keeps one
 * writable connection in mDB for all queries and updates. Callers run select, move the returned
 * Cursor onto a row, then pass it to the static getQuestionObject. That method copies columns by
 * fixed index into a QuestionObject, following the COLUMNS table. The update methods each write
 * one or three columns of the usmlePracticeList row whose id matches, and report whether any row
 * changed. onCreate adds the iMyAnswer and iStatus text columns to the question table.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_CardiovascularHelper  extends SQLiteAssetHelper {

    /**
     * DATABASE_NAME and TABLE_QUESTION hold the same string; the first names the database passed
     * to the superclass, the second the table the ALTER commands target.
     */
    private static final String DATABASE_NAME = "USMLE_S3_Cardiovascular";
	public static int DATABASE_VERSION=1;

	public static String TABLE_QUESTION ="USMLE_S3_Cardiovascular"; 
	public static String TABLE_PRACTICE_LIST ="usmlePracticeList";
	public static String idPracticeList ="id";
		
	/**
	 * Sentinel position: a COLUMNS entry at or above this value counts as absent from the cursor,
	 * and getQuestionObject skips it.
	 */
	public final static int POSITION_NOT_EXIST=100;
	
	private SQLiteDatabase mDB;
	/**
	 * Run from onCreate, this command first and then the next; each appends one TEXT column to the
	 * question table.
	 */
	private static final String ALTER_TABLE_COMMAND1 =
    		"ALTER TABLE " + TABLE_QUESTION + " " +
    		"ADD iMyAnswer TEXT";
	
	private static final String ALTER_TABLE_COMMAND2 =
    		"ALTER TABLE " + TABLE_QUESTION + " " +
    		"ADD iStatus TEXT";
	
	/**
	 * Maps each QuestionObject field to a column name and its index in the cursor row. The indices
	 * assume the query returns this layout: sQuestion at 3, choice1 to choice5 at 4 to 8,
	 * answerKey at 9 and sExplanation at 10; indices 1 and 2 are not read.
	 */
	private enum COLUMNS {
		idQuestion("idQuestion",			0),
		sCategory("sCategory",				POSITION_NOT_EXIST),
		sQuestion("sQuestion",				3),
		sHighLightText("sHighLightText",	POSITION_NOT_EXIST),
		answer1("choice1",					4),
		answer2("choice2",					5),
		answer3("choice3",					6),
		answer4("choice4",					7),
		answer5("choice5",					8),
		answer6("answer6",					POSITION_NOT_EXIST),
		answer7("answer7",					POSITION_NOT_EXIST),
		iCorrectAnswer("answerKey",			9),
		sExplanation("sExplanation",		10),
		idText("idText",					POSITION_NOT_EXIST),
		sText("sText",						POSITION_NOT_EXIST),
		QuestionKey("QuestionKey",			POSITION_NOT_EXIST)
		;
				
	    private String columnName;
	    private int columnPosition;
	    
		private COLUMNS(String columnName, int columnPosition){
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
		 * True only for positions below POSITION_NOT_EXIST; for example, sQuestion at 3 is read
		 * and sCategory at 100 is skipped.
		 */
		private boolean isExist(){
			if (columnPosition<POSITION_NOT_EXIST){
				return true;
			}else {
				return false;
			}
						
		}
	    	    
	}
	
	/**
	 * Equals the number of answer entries with a real position, answer1 to answer5; answer6 and
	 * answer7 are marked POSITION_NOT_EXIST.
	 */
	public static int NUMBER_ANSWER_COLUMNS=5;
	
	/**
	 * Stores the database returned by getWritableDatabase in mDB at construction, so every
	 * instance method below works on that one connection.
	 */
	public S3_CardiovascularHelper(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = getWritableDatabase();
		
		
	}

	/**
	 * Adds iMyAnswer and then iStatus to the question table, in that order and with no check for
	 * existing columns.
	 */
	@Override
    public void onCreate(SQLiteDatabase db) {   
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);
    }
		    
    /**
     * Logs the SQL, then runs it with no bound arguments, so any values must already be written
     * into query; the caller owns the returned Cursor and should close it.
     */
    public Cursor select(String query) {
    	Debug.log("query", query);
        return mDB.rawQuery(query, null);
    }
    
	
    /**
     * Sets the status column of the practice-list row whose id equals index. The WHERE clause is
     * built as text, so index 3 gives "id=3". Returns true when at least one row changed and false
     * when no row has that id.
     */
    public boolean updateStatus(String opendate, int index) {
        ContentValues args = new ContentValues();
        args.put("status", opendate);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }
    
	
    /**
     * Same pattern as updateStatus, but writes the setting column.
     */
    public boolean updateSetting(String setting, int index) {
        ContentValues args = new ContentValues();
        args.put("setting", setting);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }
    
    
    /**
     * Writes all three multiple-choice counters of row id in one update and returns whether any
     * row matched.
     */
    public boolean updateMultiChoicesTest(int id,int multiChoicesCorrect,int multiChoicesInCorrect,int multiChoicesSkip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", multiChoicesCorrect);
        args.put("multiChoicesInCorrect", multiChoicesInCorrect);
        args.put("multiChoicesSkip", multiChoicesSkip);        
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }
    
    /**
     * Same as updateMultiChoicesTest, but writes the true/false counters.
     */
    public boolean updateTrueFalseTest(int id,int trueFalseCorrect,int trueFalseInCorrect,int trueFalseSkip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", trueFalseCorrect);
        args.put("trueFalseInCorrect", trueFalseInCorrect);
        args.put("trueFalseSkip", trueFalseSkip);        
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }
    
	/**
	 * Reads the cursor's current row, so the caller must first move the cursor onto a row. Entries
	 * marked POSITION_NOT_EXIST leave their fields unset.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText){
		
		QuestionObject obj =new QuestionObject();
		// Default id, replaced just below because idQuestion has position 0.
		obj.setId(1);
		
		
		if(COLUMNS.idQuestion.isExist()){ 
			// Column 0 fills both the id and the idQuestion field.
			obj.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
			obj.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
		}
		if(COLUMNS.sCategory.isExist()){ obj.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));}
		if(COLUMNS.sQuestion.isExist()){ obj.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));}
		if(COLUMNS.sHighLightText.isExist()){ obj.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));}
		if(COLUMNS.answer1.isExist()){ obj.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));}
		if(COLUMNS.answer2.isExist()){ obj.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));}
		if(COLUMNS.answer3.isExist()){ obj.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));}
		if(COLUMNS.answer4.isExist()){ obj.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));}
		if(COLUMNS.answer5.isExist()){ obj.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));}
		if(COLUMNS.answer6.isExist()){ obj.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));}
		if(COLUMNS.answer7.isExist()){ obj.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));}
		if(COLUMNS.iCorrectAnswer.isExist()){ obj.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));}
		if(COLUMNS.sExplanation.isExist()){ obj.setsExplanation((cs.getString(COLUMNS.sExplanation.getColumnPosition())));}
		if(COLUMNS.idText.isExist()){ obj.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));}
		if(COLUMNS.sText.isExist()){ obj.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));}
		if(COLUMNS.QuestionKey.isExist()){ obj.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));}
		// A non-empty sText argument becomes the object's text. An empty string leaves the text
		// unset, because the sText column is not read. A null argument passes this test and sets
		// the text to null.
		if (!"".equals(sText)){
			obj.setsText(sText);
		}										
		return obj	;	
	}
    
	
}

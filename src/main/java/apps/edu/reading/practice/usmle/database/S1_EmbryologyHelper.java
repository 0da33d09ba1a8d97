/*
 * Wraps one bundled SQLite database of embryology questions: the constructor opens it for writing,
 * and every instance method works through that one shared handle. select runs caller-built SQL and
 * returns a cursor, and getQuestionObject turns the cursor's current row into a QuestionObject
 * using the fixed positions held in the COLUMNS enum. The update methods write status, setting or
 * score values into one practice list row chosen by id. onCreate adds the iMyAnswer and iStatus
 * text columns to the question table.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_EmbryologyHelper extends SQLiteAssetHelper {
	public static int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "USMLE_S1_Embryology";
	/* Column position marking a column that is not in the table. */
	public static final int POSITION_NOT_EXIST = 100;
	
	/**
	 * The question table is read by fixed positions; the practice list table holds the columns the
	 * update methods write, keyed by the id column.
	 */
	public static String TABLE_QUESTION = "USMLE_S1_Embryology";
	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList ="id";
	
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "+ TABLE_QUESTION + " ADD iMyAnswer TEXT";
	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "+ TABLE_QUESTION + " ADD iStatus TEXT";
	public static int NUMBER_ANSWER_COLUMNS=5;
	private SQLiteDatabase mDB;
	
	/**
	 * Pairs each question field with a column name and a fixed cursor index; the indexes only
	 * match a query that returns columns in the table's order, and indexes 1 and 2 are never read.
	 */
	private enum COLUMNS {
		/* The columns' names */
		idQuestion("idQuestion", 0),
		sCategory ("sCategory", POSITION_NOT_EXIST),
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
		QuestionKey("QuestionKey", POSITION_NOT_EXIST)
		;

		/* Each enum variable is initialized by a column name and its cursor position. */
		private String columnName;
		private int columnPosition;

		COLUMNS(String name, int position) {
			this.columnName = name;
			this.columnPosition = position;
		}

		private String getColumnName() {
			return columnName;
		}
		private int getColumnPosition() {
			return columnPosition;
		}
		/**
		 * True for any position below 100: sQuestion at 3 passes, sCategory at 100 fails and is
		 * skipped.
		 */
		private boolean isExist(){
			return (columnPosition<POSITION_NOT_EXIST)?true:false;
		}
	}

	/**
	 * Opening here means every instance method shares the one handle kept in mDB.
	 */
	public S1_EmbryologyHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = getWritableDatabase();
	}
								

	/**
	 * SQLite rejects ADD for a column that already exists, so the table must lack both columns
	 * when this runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);	
	}

	/**
	 * The SQL runs exactly as given, with no bind arguments; the caller owns the returned cursor
	 * and must close it.
	 */
	public Cursor select(String query) {
		Debug.log("query", query);		
		return mDB.rawQuery(query, null);
	}		
	
	/**
	 * Because i is an int, the WHERE clause is plain text such as id=3; the result is true only
	 * when at least one row changed.
	 */
	public boolean updateStatus(String opendate, int i) {
		 ContentValues args = new ContentValues();
		 args.put("status",opendate);		
	     return mDB.update(TABLE_PRACTICE_LIST,args, S1_EmbryologyHelper.idPracticeList+"="+i, null)>0;
	}
	
	public boolean updateSetting(String setting, int i) {
		 ContentValues args = new ContentValues();
		 args.put("setting",setting);		
	     return mDB.update(TABLE_PRACTICE_LIST,args, S1_EmbryologyHelper.idPracticeList+"="+i, null)>0;
	}
	public boolean updateMultiChoicesTest(int index, int correct,int incorrect, int skip) {
		 ContentValues args = new ContentValues();
		 args.put("multiChoicesCorrect",correct);	
		 args.put("multiChoicesInCorrect",incorrect);
		 args.put("multiChoicesSkip",skip);
	     return mDB.update(TABLE_PRACTICE_LIST,args, S1_EmbryologyHelper.idPracticeList+"="+index, null)>0;
	}
	
	public boolean updateTrueFalseTest(int index, int correct,int incorrect, int skip) {
		 ContentValues args = new ContentValues();
		 args.put("trueFalseCorrect",correct);
		 args.put("trueFalseInCorrect",incorrect);		
		 args.put("trueFalseSkip",skip);
	     return mDB.update(TABLE_PRACTICE_LIST,args, S1_EmbryologyHelper.idPracticeList+"="+index, null)>0;
	}

	/**
	 * Static, so it needs no open helper, but cs must already sit on a row; fields whose isExist
	 * is false keep the QuestionObject defaults.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {
		 
				QuestionObject quest = new QuestionObject();
				quest.setId(1);				
				if(COLUMNS.idQuestion.isExist()){
					quest.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));					
					quest.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));				
				}
				
				if(COLUMNS.sCategory.isExist()){
					quest.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
				}
				if(COLUMNS.sQuestion.isExist()){
					quest.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));			
				}
				if(COLUMNS.sHighLightText.isExist()){
					quest.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));				
				}

				if(COLUMNS.answer1.isExist()){
					quest.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));			
				}

				if(COLUMNS.answer2.isExist()){
					quest.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));			
				}

				if(COLUMNS.answer3.isExist()){
					quest.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));			
				}

				if(COLUMNS.answer4.isExist()){
					quest.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));			
				}

				if(COLUMNS.answer5.isExist()){
					quest.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));			
				}

				if(COLUMNS.answer6.isExist()){
					quest.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));			
				}

				if(COLUMNS.answer7.isExist()){
					quest.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));			
				}
				
				if(COLUMNS.iCorrectAnswer.isExist()){				
					quest.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
				}
				if(COLUMNS.sExplanation.isExist()){			
					quest.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));	
				}

				if(COLUMNS.idText.isExist()){
					quest.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));			
				}		
				if(COLUMNS.sText.isExist()){
					quest.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
				}
				
				if(COLUMNS.QuestionKey.isExist()){
					quest.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
				}
				
				// A non-empty argument replaces the row's text; a null argument also fails this
				// test and is passed on to setsText.
				if(!"".equals(sText)){
					quest.setsText(sText);
				}
						
				return quest;
	}

}

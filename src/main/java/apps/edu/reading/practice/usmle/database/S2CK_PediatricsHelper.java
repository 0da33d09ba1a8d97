/*
 * Handles the pediatrics question database: getQuestionObject turns the current cursor row into a
 * QuestionObject, and the update methods store practice progress in the practice list table. Which
 * cursor index feeds each field is fixed by the COLUMNS enum, and entries at POSITION_NOT_EXIST
 * are never read. The instance opens its writable database during construction and shares it
 * between select and the update methods.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S2CK_PediatricsHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "USMLE_S2CK_Pediatrics";
	/**
	 * Positions below this value are read from the cursor; this value itself marks a field absent.
	 */
	public static final int POSITION_NOT_EXIST = 100;//100 is not exist.

	public static int DATABASE_VERSION = 1;

	public static String TABLE_QUESTION = "USMLE_S2CK_Pediatrics";

	public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
	public static String idPracticeList = "id";
	/**
	 * Adds iMyAnswer as a text column of the question table; the next command adds iStatus, and
	 * onCreate runs both in turn.
	 */
	private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iMyAnswer TEXT";

	private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "
			+ TABLE_QUESTION + " ADD iStatus TEXT";

	/**
	 * Equals the count of choice entries with a real index, answer1 to answer5.
	 */
	public static int NUMBER_ANSWER_COLUMNS = 5;

	/**
	 * Stores for each field its column name and cursor index; the read query must deliver
	 * idQuestion at 0, sQuestion at 3, choice1 to choice5 at 4 to 8, answerKey at 9 and
	 * sExplanation at 10, with 1 and 2 unused.
	 */
	private enum COLUMNS {
		idQuestion("idQuestion",0),
		sCategory("sCategory",POSITION_NOT_EXIST),
		sQuestion("sQuestion",3),
		sHighLightText("sHighLightText",POSITION_NOT_EXIST),
		answer1("choice1",4),
		answer2("choice2",5),
		answer3("choice3",6),
		answer4("choice4",7),
		answer5("choice5",8),
		answer6("answer6",POSITION_NOT_EXIST),
		answer7("answer7",POSITION_NOT_EXIST),
		iCorrectAnswer("answerKey",9),
		sExplanation("sExplanation",10),
		idText("idText",POSITION_NOT_EXIST),
		sText("sText",POSITION_NOT_EXIST),
		QuestionKey("QuestionKey",POSITION_NOT_EXIST);

		private String columnName;
		private int columnPosition;

		private COLUMNS(String _columnName, int _position) {
			this.columnName = _columnName;
			this.columnPosition = _position;
		}

		private String getColumnName() {
			return this.columnName;
		}

		private int getColumnPosition() {
			return this.columnPosition;
		}

		/**
		 * For example, idQuestion at 0 is present; sText at 100 is not.
		 */
		private boolean isExist() {
			if (this.columnPosition < POSITION_NOT_EXIST)
				return true;
			else
				return false;
		}

	}

	/**
	 * Assigned only after the super constructor runs, since field initializers follow it; creating
	 * a helper therefore opens the database.
	 */
	private SQLiteDatabase mDB = getWritableDatabase();

	public S2CK_PediatricsHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * Takes db from the caller because mDB is still unset while getWritableDatabase is running;
	 * SQLite rejects re-adding an existing column.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ALTER_TABLE_COMMAND1);
		db.execSQL(ALTER_TABLE_COMMAND2);

	}

	/**
	 * The cursor is returned open; closing it is up to the caller.
	 */
	public Cursor select(String query) {
		Debug.log("query", query);
		return mDB.rawQuery(query, null);

	}

	public boolean updateStatus(String status, int Id) {
		ContentValues args = new ContentValues();
		args.put("status", status);

		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "="
				+ Id, null) > 0;
	}

	public boolean updateSetting(String setting, int Id) {
		ContentValues args = new ContentValues();
		args.put("setting", setting);

		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "="
				+ Id, null) > 0;
	}

	/**
	 * Writes all three multiple-choice counters to the row with the given id and reports true only
	 * if a row changed.
	 */
	public boolean updateMultiChoicesTest(int Id, int multiChoicesCorrect,
			int multiChoicesInCorrect, int multiChoicesSkip) {
		ContentValues args = new ContentValues();
		args.put("multiChoicesCorrect", multiChoicesCorrect);
		args.put("multiChoicesInCorrect", multiChoicesInCorrect);
		args.put("multiChoicesSkip", multiChoicesSkip);

		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "="
				+ Id, null) > 0;
	}

	public boolean updateTrueFalseTest(int Id, int trueFalseCorrect,
			int trueFalseInCorrect, int trueFalseSkip) {
		ContentValues args = new ContentValues();
		args.put("trueFalseCorrect", trueFalseCorrect);
		args.put("trueFalseInCorrect", trueFalseInCorrect);
		args.put("trueFalseSkip", trueFalseSkip);

		return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "="
				+ Id, null) > 0;
	}

	/**
	 * The cursor must be on a row already. Id is set to 1 and then replaced by column 0; absent
	 * fields are left as a new QuestionObject has them.
	 */
	public static QuestionObject getQuestionObject(Cursor cs, String sText) {
		QuestionObject questionObject = new QuestionObject();
		questionObject.setId(1);
		if (COLUMNS.idQuestion.isExist()) {
			questionObject.setId(cs.getInt(COLUMNS.idQuestion
					.getColumnPosition()));
			questionObject.setIdQuestion(cs.getInt(COLUMNS.idQuestion
					.getColumnPosition()));
		}
		if (COLUMNS.sCategory.isExist())
			questionObject.setsCategory(cs.getString(COLUMNS.sCategory
					.getColumnPosition()));
		if (COLUMNS.sQuestion.isExist())
			questionObject.setsQuestion(cs.getString(COLUMNS.sQuestion
					.getColumnPosition()));
		if (COLUMNS.sHighLightText.isExist())
			questionObject.setsHighLightText(cs
					.getString(COLUMNS.sHighLightText.getColumnPosition()));
		if (COLUMNS.answer1.isExist())
			questionObject.setAnswer1(cs.getString(COLUMNS.answer1
					.getColumnPosition()));
		if (COLUMNS.answer2.isExist())
			questionObject.setAnswer2(cs.getString(COLUMNS.answer2
					.getColumnPosition()));
		if (COLUMNS.answer3.isExist())
			questionObject.setAnswer3(cs.getString(COLUMNS.answer3
					.getColumnPosition()));
		if (COLUMNS.answer4.isExist())
			questionObject.setAnswer4(cs.getString(COLUMNS.answer4
					.getColumnPosition()));
		if (COLUMNS.answer5.isExist())
			questionObject.setAnswer5(cs.getString(COLUMNS.answer5
					.getColumnPosition()));

		if (COLUMNS.answer6.isExist())
			questionObject.setAnswer6(cs.getString(COLUMNS.answer6
					.getColumnPosition()));
		if (COLUMNS.answer7.isExist())
			questionObject.setAnswer7(cs.getString(COLUMNS.answer7
					.getColumnPosition()));
		if (COLUMNS.iCorrectAnswer.isExist())
			questionObject.setiCorrectAnswer(cs
					.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
		if (COLUMNS.sExplanation.isExist())
			questionObject.setsExplanation(cs
					.getString(COLUMNS.sExplanation.getColumnPosition()));


		if (COLUMNS.idText.isExist())
			questionObject.setIdText(cs
					.getString(COLUMNS.idText.getColumnPosition()));

		if (COLUMNS.sText.isExist())
			questionObject.setsText(cs
					.getString(COLUMNS.sText.getColumnPosition()));

		if (COLUMNS.QuestionKey.isExist())
			questionObject.setQuestionKey(cs
					.getString(COLUMNS.QuestionKey.getColumnPosition()));

		// An empty sText keeps the text unchanged; any other value, null included, replaces it.
		if (!"".equals(sText)) {
			questionObject.setsText(sText);
		}

		return questionObject;
	}
}

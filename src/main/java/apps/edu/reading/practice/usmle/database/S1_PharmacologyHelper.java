/*
 * Wraps the USMLE_S1_Pharmacology database: select passes raw SQL through to a cursor, four update
 * methods change one usmlePracticeList row by id, and getQuestionObject copies a cursor row into a
 * QuestionObject. A single writable handle opened by the constructor serves every instance method.
 * Fields are read by position using the COLUMNS enum, so a query's column order decides what each
 * QuestionObject field receives.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_PharmacologyHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "USMLE_S1_Pharmacology";
    public static int DATABASE_VERSION = 1;
    public static String TABLE_QUESTION = "USMLE_S1_Pharmacology";

    /**
     * Each update method changes the row in this table whose id column equals its index argument.
     */
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";

    public static String idPracticeList = "id";
    public static final int POSITION_NOT_EXIST = 100;

    private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE "
            + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE "
            + TABLE_QUESTION + " ADD iStatus TEXT";

    /**
     * This count equals the number of answer constants with real positions, choice1 to choice5.
     */
    public static int NUMBER_ANSWER_COLUMNS = 5;
    /**
     * It is opened once at construction, so a helper is ready for queries as soon as it is built.
     */
    private SQLiteDatabase mDB;

    public S1_PharmacologyHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDB = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }

    /**
     * Logs the query, then returns the cursor unread; closing it is left to the caller.
     */
    public Cursor select(String stringQuery) {
        Debug.log("query", stringQuery);
        return mDB.rawQuery(stringQuery, null);
    }

    /**
     * Puts opendate into the status column. The where clause is built from the int index, so only
     * a row whose id equals it changes, and the result is true if any row changed.
     */
    public boolean updateStatus(String opendate, int index) {

        ContentValues args = new ContentValues();
        args.put("status", opendate);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public boolean updateSetting(String setting, int index) {
        ContentValues args = new ContentValues();
        args.put("setting", setting);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * Stores the correct, incorrect and skipped multiple-choice counts on the row whose id equals
     * index.
     */
    public boolean updateMultiChoicesTest(int index, int correct, int wrong, int skip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", correct);
        args.put("multiChoicesInCorrect", wrong);
        args.put("multiChoicesSkip", skip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * Stores the three true/false counts in the same way on the same row.
     */
    public boolean updateTrueFalseTest(int index, int correct, int wrong, int skip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", correct);
        args.put("trueFalseInCorrect", wrong);
        args.put("trueFalseSkip", skip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }


    /**
     * Fills each QuestionObject field only when its constant is present; absent fields keep the
     * object's defaults. A non-empty sText argument overrides the text field at the end.
     */
    public static QuestionObject getQuestionObject(Cursor cs, String sText) {

        QuestionObject object = new QuestionObject();
        object.setId(1);

        // Reads column 0 once for each of id and idQuestion; for example, 17 there sets both to 17
        // and replaces the default of 1.
        if (COLUMNS.idQuestion.isExist()) {
            object.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
            object.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
        }
        if (COLUMNS.sCategory.isExist())
            object.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));

        if (COLUMNS.sQuestion.isExist())
            object.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));

        if (COLUMNS.sHighLightText.isExist())
            object.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));

        if (COLUMNS.answer1.isExist())
            object.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));

        if (COLUMNS.answer2.isExist())
            object.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));

        if (COLUMNS.answer3.isExist())
            object.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));

        if (COLUMNS.answer4.isExist())
            object.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));

        if (COLUMNS.answer5.isExist())
            object.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));


        if (COLUMNS.answer6.isExist())
            object.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));

        if (COLUMNS.answer7.isExist())
            object.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));


        if (COLUMNS.iCorrectAnswer.isExist())
            object.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));

        if (COLUMNS.sExplanation.isExist())
            object.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));


        if (COLUMNS.idText.isExist())
            object.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));

        if (COLUMNS.sText.isExist())
            object.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));


        if (COLUMNS.QuestionKey.isExist())
            object.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));



        // Only the empty string is skipped; null reaches setsText, because "".equals(null) is
        // false.
        if (!"".equals(sText)) {
            object.setsText(sText);
        }

        return object;
    }

    /**
     * Maps each QuestionObject field to a cursor index, with POSITION_NOT_EXIST marking a field
     * this table lacks. getQuestionObject reads by index alone, never by the stored column name.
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

        COLUMNS(String columnName, int columnPosition) {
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
         * The check is strictly below 100, so any position of 100 or more is treated as missing.
         */
        private boolean isExist() {
            return columnPosition < POSITION_NOT_EXIST;
        }
    }
}

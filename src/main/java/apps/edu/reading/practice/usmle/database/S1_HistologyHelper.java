/*
 * Opens the immunology-free histology question database through SQLiteAssetHelper and keeps one
 * writable handle for all queries and updates. Callers run select() on the question table, step
 * the returned Cursor onto a row, and pass it to getQuestionObject, which copies fixed column
 * indices into a QuestionObject. The COLUMNS enum supplies those indices, and entries set to
 * POSITION_NOT_EXIST are skipped. The four update methods write columns of one practice-list row,
 * chosen by id, and report whether any row changed.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_HistologyHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "USMLE_S1_Histology";
    public static int DATABASE_VERSION = 1;
    public static String TABLE_QUESTION = "USMLE_S1_Histology";
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";

    public static String idPracticeList = "id";

    /**
     * Each statement appends one TEXT column to the question table; SQLite rejects adding a column
     * name that already exists, so these suit only a one-time hook such as onCreate.
     */
    private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";

    public static int NUMBER_ANSWER_COLUMNS = 5;
    /**
     * Opened once in the constructor and shared by select and every update method; nothing in this
     * class closes it.
     */
    private SQLiteDatabase mDB;

    /**
     * Construction itself opens the database on the calling thread, so an open failure surfaces
     * from the constructor rather than from a later query.
     */
    public S1_HistologyHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDB = getWritableDatabase();
    }

    /**
     * Adds iMyAnswer, then iStatus; if the first execSQL throws, the second never runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }


    /**
     * Runs the SQL text as given, with no bound arguments. The caller owns the Cursor and must
     * close it, and rows meant for getQuestionObject must keep the column order COLUMNS expects.
     */
    public Cursor select(String query) {
        Debug.log("query", query);
        return mDB.rawQuery(query, null);
    }

    /**
     * Puts the string into the status column of one practice-list row; true means at least one row
     * matched the id, false means none did.
     */
    public boolean updateStatus(String opendate, int index) {
        ContentValues args = new ContentValues();
        args.put("status", opendate);
        // The where clause joins the id column name to the int, so index 7 gives "id=7".
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public boolean updateSetting(String setting, int index) {
        ContentValues args = new ContentValues();
        args.put("setting", setting);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * All three multiple-choice counters go in one UPDATE, so a row never holds a mix of old and
     * new counts from this call.
     */
    public boolean updateMultiChoicesTest(int index, int iCorrect, int iInCorrect, int iSkip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", iCorrect);
        args.put("multiChoicesInCorrect", iInCorrect);
        args.put("multiChoicesSkip", iSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public boolean updateTrueFalseTest(int index, int iCorrect, int iInCorrect, int iSkip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", iCorrect);
        args.put("trueFalseInCorrect", iInCorrect);
        args.put("trueFalseSkip", iSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * Reads by position, not by name: idQuestion at 0, question text at 3, choice1 to choice5 at 4
     * to 8, answerKey at 9, sExplanation at 10, while columns 1 and 2 are never read. The Cursor
     * must already sit on a row.
     */
    public static QuestionObject getQuestionObject(Cursor cs, String sText) {

        QuestionObject questionObject = new QuestionObject();
        // This default survives only if idQuestion is mapped out; at position 0 it is replaced by
        // the row value.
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

        // A non-empty argument overrides any sText from the row. An empty string keeps the row
        // value, and null also passes this test and reaches setsText.
        if (!"".equals(sText))
            questionObject.setsText(sText);


        return questionObject;
    }

    /**
     * Sentinel index. Entries at or above it count as absent, so real positions must stay between
     * 0 and 99.
     */
    public static final int POSITION_NOT_EXIST = 100;

    /**
     * Pairs each QuestionObject field with a column name and a cursor index. Giving an entry an
     * index below POSITION_NOT_EXIST makes getQuestionObject read it with no other change.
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
         * For sCategory, 100 < 100 is false, so it is skipped. For answer1, 4 < 100 is true, so
         * index 4 is read.
         */
        private boolean isExist() {
            return columnPosition < POSITION_NOT_EXIST;
        }
    }

}

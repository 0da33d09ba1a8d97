/*
 * Wraps one SQLite question database, opening it writable in the constructor and keeping the
 * handle in mDB for the helper's lifetime. Callers run their own SQL through select. The update
 * methods each change the practice-list row whose id matches and report whether anything changed.
 * The static getQuestionObject turns the cursor's current row into a QuestionObject by reading the
 * fixed indexes in COLUMNS, so the query's column order must match them.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_ReproductiveHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "USMLE_S1_Reproductive";
    public static int DATABASE_VERSION = 1;
    public static String TABLE_QUESTION = "USMLE_S1_Reproductive";
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
    public static String idPracticeList = "id";
    /**
     * Run only from onCreate: these add the iMyAnswer and iStatus TEXT columns to the question
     * table, which must already exist or execSQL throws.
     */
    private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
    /**
     * Sentinel position meaning the column is not in the table; isExist treats any position of 100
     * or more as absent.
     */
    public static final int POSITION_NOT_EXIST = 100;
    public static int NUMBER_ANSWER_COLUMNS = 5;

    private SQLiteDatabase mDB;
    /**
     * Maps each QuestionObject field to a column name and a cursor index; positions 1 and 2 are
     * never read, and rows are read by position only, never by name.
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
        ;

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
         * For example sQuestion at 3 gives true, while sCategory at 100 gives false and its field
         * stays unset.
         */
        private boolean isExist() {
            return this.columnPosition < POSITION_NOT_EXIST;
        }
    }

    public S1_ReproductiveHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the writable handle here means each instance holds an open database from
        // construction, and every other instance method depends on mDB being set.
        mDB = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }

    /**
     * Logs the query, then runs it as raw SQL with no bind arguments; the returned cursor stays
     * open and belongs to the caller.
     */
    public Cursor select(String query) {
        Debug.log("query", query);
        return mDB.rawQuery(query, null);
    }

    /**
     * The where clause is built from index; returns true when at least one row was updated and
     * false when no row has that id.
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
     * One update writes all three counters, e.g. index 3 with 7, 2 and 1 sets multiChoicesCorrect
     * 7, multiChoicesInCorrect 2 and multiChoicesSkip 1 on row 3.
     */
    public boolean updateMultiChoicesTest(int index, int correct, int wrong, int skip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", correct);
        args.put("multiChoicesInCorrect", wrong);
        args.put("multiChoicesSkip", skip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public boolean updateTrueFalseTest(int index, int correct, int wrong, int skip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", correct);
        args.put("trueFalseInCorrect", wrong);
        args.put("trueFalseSkip", skip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public static QuestionObject getQuestionObject(Cursor cs, String sText) {
        QuestionObject quesObj = new QuestionObject();
        // Id starts at 1 but is replaced below because idQuestion sits at index 0, so id and
        // idQuestion end up with the same value.
        quesObj.setId(1);

        if (COLUMNS.idQuestion.isExist()){
            quesObj.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
            quesObj.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
        }
        if (COLUMNS.sCategory.isExist()) {
            quesObj.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
        }
        if (COLUMNS.sQuestion.isExist()) {
            quesObj.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
        }

        if (COLUMNS.sHighLightText.isExist()){
            quesObj.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
        }

        if (COLUMNS.answer1.isExist()){
            quesObj.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
        }

        if (COLUMNS.answer2.isExist()){
            quesObj.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
        }

        if (COLUMNS.answer3.isExist()){
            quesObj.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
        }

        if (COLUMNS.answer4.isExist()){
            quesObj.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
        }

        if (COLUMNS.answer5.isExist()){
            quesObj.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
        }

        if (COLUMNS.answer6.isExist()){
            quesObj.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
        }

        if (COLUMNS.answer7.isExist()){
            quesObj.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
        }

        if (COLUMNS.iCorrectAnswer.isExist()){
            quesObj.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
        }

        if (COLUMNS.sExplanation.isExist()){
            quesObj.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
        }

        // idText, sText and QuestionKey are all marked absent, so with the current map these three
        // branches are skipped.
        if (COLUMNS.idText.isExist()){
            quesObj.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
        }

        if (COLUMNS.sText.isExist()){
            quesObj.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
        }

        if (COLUMNS.QuestionKey.isExist()){
            quesObj.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
        }

        // A non-empty sText argument overrides the text; an empty string leaves it unset, while
        // null passes this test and stores null.
        if (!"".equals(sText)) {
            quesObj.setsText(sText);
        }

        return quesObj;
    }

}

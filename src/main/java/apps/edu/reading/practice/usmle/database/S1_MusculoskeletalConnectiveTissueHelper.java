/*
 * Wraps a question database opened by the asset-helper superclass, with one writable handle in mDB
 * created by the constructor and shared by select and the update methods. The updates each change
 * columns of one practice-list row chosen by its id and report whether anything changed.
 * getQuestionObject is static and copies the current row of a caller-positioned cursor into a
 * QuestionObject by the fixed indexes in COLUMNS, so the SELECT behind that cursor must return
 * columns in that order. onCreate appends the TEXT columns iMyAnswer and iStatus to the question
 * table.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_MusculoskeletalConnectiveTissueHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "USMLE_S1_MusculoskeletalConnectiveTissue";
    /**
     * Marks a column as absent; isExist accepts only positions below 100, so real indexes must
     * stay smaller.
     */
    public static final int POSITION_NOT_EXIST = 100;

    public static int DATABASE_VERSION = 1;
    public static String TABLE_QUESTION = "USMLE_S1_MusculoskeletalConnectiveTissue";
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
    public static String idPracticeList = "id";
    private final static String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private final static String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
    public static int NUMBER_ANSWER_COLUMNS = 5;

    private SQLiteDatabase mDB;

    /**
     * Links each QuestionObject field to a column name and a cursor index; reads use only indexes
     * 0, 3, 4 to 8, 9 and 10, so the query must put idQuestion first, the question fourth, then
     * the choices, the key and the explanation.
     */
    private enum COLUMNS {
        idQuestion("idQuestion", 0), sCategory("sCategory", POSITION_NOT_EXIST),
        sQuestion("sQuestion", 3), sHighLightText("sHighLightText", POSITION_NOT_EXIST),
        answer1("choice1", 4), answer2("choice2", 5), answer3("choice3", 6),
        answer4("choice4", 7), answer5("choice5", 8), answer6("answer6", POSITION_NOT_EXIST), answer7("answer7", POSITION_NOT_EXIST),
        iCorrectAnswer("answerKey", 9), sExplanation("sExplanation", 10),
        idText("idText", POSITION_NOT_EXIST),
        sText("sText", POSITION_NOT_EXIST), QuestionKey("QuestionKey", POSITION_NOT_EXIST);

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
         * For example answer5 (index 8) is read, while answer7 (index 100) is not.
         */
        private boolean isExist() {
            return columnPosition < POSITION_NOT_EXIST;
        }
    }

    public S1_MusculoskeletalConnectiveTissueHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening here means every later call finds mDB ready, and any open failure is thrown from
        // the constructor.
        mDB = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ALTERs run in sequence; because execSQL throws on failure, an existing iMyAnswer
        // column stops iStatus from being added.
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }

    /**
     * The SQL is logged and then run without bind arguments; the caller owns the returned cursor
     * and must move it off its start position and close it.
     */
    public Cursor select(String sql) {
        Debug.log("query", sql);
        return mDB.rawQuery(sql, null);
    }

    /**
     * The opendate string goes into the status column; the clause is concatenated, so id 12 yields
     * id=12, and the method returns false when no row matches.
     */
    public boolean updateStatus(String opendate, int id) {
        ContentValues args = new ContentValues();
        args.put("status", opendate);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }

    public boolean updateSetting(String setting, int id) {
        ContentValues args = new ContentValues();
        args.put("setting", setting);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }

    public boolean updateMultiChoicesTest(int id, int valueCorrect, int valueInCorrect, int valueSkip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", valueCorrect);
        args.put("multiChoicesInCorrect", valueInCorrect);
        args.put("multiChoicesSkip", valueSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }

    /**
     * The three true/false counters are written in a single update, so one call replaces all three
     * for that row.
     */
    public boolean updateTrueFalseTest(int id, int valueCorrect, int valueInCorrect, int valueSkip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", valueCorrect);
        args.put("trueFalseInCorrect", valueInCorrect);
        args.put("trueFalseSkip", valueSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + id, null) > 0;
    }

    // returns an item relative to the current cursor position
    public static QuestionObject getQuestionObject(Cursor cs, String sText) {
        QuestionObject questionObject = new QuestionObject();
        // Default id, overwritten at once since idQuestion has index 0.
        questionObject.setId(1);

        // All reads come from the cursor's current row, so it must already sit on a valid row;
        // entries carrying the sentinel leave their field unset.
        if (COLUMNS.idQuestion.isExist()) {
            questionObject.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
            questionObject.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
        }
        if (COLUMNS.sCategory.isExist())
            questionObject.setsCategory(cs.getString(COLUMNS.sCategory.getColumnPosition()));
        if (COLUMNS.sQuestion.isExist())
            questionObject.setsQuestion(cs.getString(COLUMNS.sQuestion.getColumnPosition()));
        if (COLUMNS.sHighLightText.isExist())
            questionObject.setsHighLightText(cs.getString(COLUMNS.sHighLightText.getColumnPosition()));
        if (COLUMNS.answer1.isExist())
            questionObject.setAnswer1(cs.getString(COLUMNS.answer1.getColumnPosition()));
        if (COLUMNS.answer2.isExist())
            questionObject.setAnswer2(cs.getString(COLUMNS.answer2.getColumnPosition()));
        if (COLUMNS.answer3.isExist())
            questionObject.setAnswer3(cs.getString(COLUMNS.answer3.getColumnPosition()));
        if (COLUMNS.answer4.isExist())
            questionObject.setAnswer4(cs.getString(COLUMNS.answer4.getColumnPosition()));
        if (COLUMNS.answer5.isExist())
            questionObject.setAnswer5(cs.getString(COLUMNS.answer5.getColumnPosition()));
        if (COLUMNS.answer6.isExist())
            questionObject.setAnswer6(cs.getString(COLUMNS.answer6.getColumnPosition()));
        if (COLUMNS.answer7.isExist())
            questionObject.setAnswer7(cs.getString(COLUMNS.answer7.getColumnPosition()));
        if (COLUMNS.iCorrectAnswer.isExist())
            questionObject.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
        if (COLUMNS.sExplanation.isExist())
            questionObject.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
        if (COLUMNS.idText.isExist())
            questionObject.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
        if (COLUMNS.sText.isExist())
            questionObject.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
        if (COLUMNS.QuestionKey.isExist())
            questionObject.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
        // Because the sText column is marked absent, only this argument sets the text: a non-empty
        // value is stored, an empty one is ignored, and null passes the check and is stored.
        if (!"".equals(sText))
            questionObject.setsText(sText);
        return questionObject;
    }
}

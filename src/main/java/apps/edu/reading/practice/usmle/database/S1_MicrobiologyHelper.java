/*
 * Opens the microbiology question database through SQLiteAssetHelper and keeps one writable
 * connection shared by all of its methods. Question rows flow from select() into a Cursor, and
 * getQuestionObject converts the current row into a QuestionObject using the index table in
 * COLUMNS. Fields whose index equals POSITION_NOT_EXIST are left unset. The practice-list update
 * methods each target the row whose id matches the given index and return true when at least one
 * row changed.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S1_MicrobiologyHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "USMLE_S1_Microbiology";
    public static int DATABASE_VERSION = 1;
    public static String TABLE_QUESTION = "USMLE_S1_Microbiology";
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";

    public static String idPracticeList = "id";

    /**
     * Both commands add a TEXT column to the question table, and SQLite throws if the column
     * already exists, so they fit only a hook that runs once per database.
     */
    private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";

    public static int NUMBER_ANSWER_COLUMNS = 5;
    /**
     * Set once when the helper is built and used by select and all four updates; this class never
     * closes it.
     */
    private SQLiteDatabase mDB;

    /**
     * getWritableDatabase runs during construction, so opening happens immediately on the calling
     * thread and errors propagate out of the constructor.
     */
    public S1_MicrobiologyHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDB = getWritableDatabase();
    }

    /**
     * iMyAnswer is added first, then iStatus; a throw from the first statement prevents the
     * second.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }


    /**
     * Logs the SQL and hands it to rawQuery unchanged without bound arguments. The caller must
     * close the Cursor, and rows passed on to getQuestionObject need the column order COLUMNS
     * assumes.
     */
    public Cursor select(String query) {
        Debug.log("query", query);
        return mDB.rawQuery(query, null);
    }

    public boolean updateStatus(String opendate, int index) {
        ContentValues args = new ContentValues();
        args.put("status", opendate);
        // The where text is the id column name, "=", and the int, so index 3 becomes "id=3". A
        // result of 0 rows changed makes the method return false.
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    public boolean updateSetting(String setting, int index) {
        ContentValues args = new ContentValues();
        args.put("setting", setting);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * One UPDATE sets all three multiple-choice counts for the row together; updateTrueFalseTest
     * follows the same pattern with its own three columns.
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
     * Fields come from hard-coded positions: id at 0, question at 3, choices at 4 to 8, answer key
     * at 9 and explanation at 10, with columns 1 and 2 skipped. The Cursor has to be positioned on
     * a row beforehand.
     */
    public static QuestionObject getQuestionObject(Cursor cs, String sText) {

        QuestionObject questionObject = new QuestionObject();
        // Placeholder id that the index-0 idQuestion read replaces straight away.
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

        // A non-empty caller string wins over the row's sText. An empty string changes nothing,
        // and a null argument still reaches setsText.
        if (!"".equals(sText))
            questionObject.setsText(sText);


        return questionObject;
    }

    /**
     * Boundary value: an entry whose index is not below 100 is treated as missing.
     */
    public static final int POSITION_NOT_EXIST = 100;

    /**
     * Each constant links a QuestionObject field to a column name and a cursor index. Lowering an
     * index below POSITION_NOT_EXIST turns that field's read on in getQuestionObject.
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
         * sExplanation at 10 gives 10 < 100, so it is read; idText at 100 gives false, so it is
         * skipped.
         */
        private boolean isExist() {
            return columnPosition < POSITION_NOT_EXIST;
        }
    }

}

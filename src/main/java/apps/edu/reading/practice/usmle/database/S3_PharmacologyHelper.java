/*
 * Gives access to the pharmacology question database through a single writable handle that the
 * constructor opens and all instance methods reuse. Callers read with select and record practice
 * progress with the update methods, which each target the practice-list row matching an id and
 * return whether any row changed. getQuestionObject builds a QuestionObject from the cursor's
 * current row using fixed column indices, copying only fields with a real position. onCreate
 * extends the question table with iMyAnswer and iStatus.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.object.QuestionObject;

public class S3_PharmacologyHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "USMLE_S3_Pharmacology";
    public static int DATABASE_VERSION = 1;
    /**
     * The question table name equals the database name, "USMLE_S3_Pharmacology", which is what the
     * ALTER statements reference.
     */
    public static String TABLE_QUESTION = DATABASE_NAME;
    public static String TABLE_PRACTICE_LIST = "usmlePracticeList";
    public static String idPracticeList = "id";
    /**
     * Marks a field the cursor lacks; isExist compares strictly below this value.
     */
    public static final int POSITION_NOT_EXIST = 100;
    /**
     * Fixed when the class is initialised, so a later value of TABLE_QUESTION does not reach these
     * commands.
     */
    private static final String ALTER_TABLE_COMMAND1 = "ALTER TABLE " + TABLE_QUESTION + " ADD iMyAnswer TEXT";
    private static final String ALTER_TABLE_COMMAND2 = "ALTER TABLE " + TABLE_QUESTION + " ADD iStatus TEXT";
    /**
     * Five, the same count as the choice1 to choice5 entries mapped at positions 4 to 8.
     */
    public static int NUMBER_ANSWER_COLUMNS = 5;
    private SQLiteDatabase mDB;

    public S3_PharmacologyHelper(Context context) {
        super(context, S3_PharmacologyHelper.DATABASE_NAME, null, S3_PharmacologyHelper.DATABASE_VERSION);
        // Opened eagerly, so an open error is thrown from the constructor; the handle is shared by
        // every method below.
        mDB = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the two ALTERs in sequence; if iMyAnswer already exists, SQLite raises a
        // duplicate-column error and the iStatus ALTER never runs.
        db.execSQL(ALTER_TABLE_COMMAND1);
        db.execSQL(ALTER_TABLE_COMMAND2);
    }

    /**
     * No selection arguments are bound, so the query text must be complete; the caller owns the
     * returned Cursor and must close it.
     */
    public Cursor select(String query) {
        Debug.log("query", query);
        return mDB.rawQuery(query, null);
    }

    /**
     * Puts opendate in the status column of the row with id = index; e.g. index 3 builds "id=3",
     * and the result is true only if a row was updated.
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
     * All three multiple-choice counts are written together, replacing the previous values for
     * that row.
     */
    public boolean updateMultiChoicesTest(int index, int multichoicesCorrect, int multichoicesIncorrect, int multichoicesSkip) {
        ContentValues args = new ContentValues();
        args.put("multiChoicesCorrect", multichoicesCorrect);
        args.put("multiChoicesInCorrect", multichoicesIncorrect);
        args.put("multiChoicesSkip", multichoicesSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * Same pattern for the true/false tallies; false means no practice-list row has that id.
     */
    public boolean updateTrueFalseTest(int index, int trueFalseCorrect, int trueFalseIncorrect, int trueFalseSkip) {
        ContentValues args = new ContentValues();
        args.put("trueFalseCorrect", trueFalseCorrect);
        args.put("trueFalseInCorrect", trueFalseIncorrect);
        args.put("trueFalseSkip", trueFalseSkip);
        return mDB.update(TABLE_PRACTICE_LIST, args, idPracticeList + "=" + index, null) > 0;
    }

    /**
     * The cursor must be on a row laid out in COLUMNS order, since each value is fetched by its
     * index.
     */
    public static QuestionObject getQuestionObject(Cursor cs, String sText) {
        QuestionObject object = new QuestionObject();
        // Placeholder id that column 0 replaces, since idQuestion is present.
        object.setId(1);
        if (COLUMNS.idQuestion.isExist()) {
            object.setId(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
            object.setIdQuestion(cs.getInt(COLUMNS.idQuestion.getColumnPosition()));
        }
        // Absent fields are left unset, e.g. sCategory at 100 fails the check, while
        // iCorrectAnswer at 9 reads column 9 as a string.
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
        if (COLUMNS.iCorrectAnswer.isExist()) {
            object.setiCorrectAnswer(cs.getString(COLUMNS.iCorrectAnswer.getColumnPosition()));
        }
        if (COLUMNS.sExplanation.isExist())
            object.setsExplanation(cs.getString(COLUMNS.sExplanation.getColumnPosition()));
        if (COLUMNS.idText.isExist())
            object.setIdText(cs.getString(COLUMNS.idText.getColumnPosition()));
        if (COLUMNS.sText.isExist())
            object.setsText(cs.getString(COLUMNS.sText.getColumnPosition()));
        if (COLUMNS.QuestionKey.isExist())
            object.setQuestionKey(cs.getString(COLUMNS.QuestionKey.getColumnPosition()));
        // A non-empty argument sets the text; "" leaves it unset as no sText column is mapped, and
        // null is not equal to "" so it reaches setsText.
        if (!"".equals(sText)) {
            object.setsText(sText);
        }
        return object;
    }

    /**
     * Maps each question field to a cursor index; indices 1 and 2 are not used.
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
         * Only positions 0 to 99 are present; the 100 sentinel is not.
         */
        private boolean isExist() {
            return this.columnPosition < POSITION_NOT_EXIST;
        }
    }
}

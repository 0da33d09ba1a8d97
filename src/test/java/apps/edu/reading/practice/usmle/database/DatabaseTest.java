/*
 * Exercises the subject database helpers against their bundled asset databases: MyDB's paging of
 * questions into QuestionObject lists, S1_AnatomyHelper's practice rows and update methods, those
 * updates surviving a close and reopen, and SQLiteAssetHelper failing when no asset exists. Each
 * test reads through the helpers' own select method, so it sees the columns by index as the
 * screens do.
 */
package apps.edu.reading.practice.usmle.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import apps.edu.reading.practice.usmle.object.QuestionObject;

/**
 * The subject databases as the screens use them: MyDB's page of questions, the practice rows and
 * their updates, a reopen of a written database, and a database without its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void practiceTwoIsTheSecondPageOfFifteenQuestions() {
		// Practice 2 maps to the second block of 15 rows, so ids run from 16 at i = 0 to 30 at i =
		// 14.
		ArrayList<QuestionObject> list = new MyDB(context, 2, "S1_Anatomy", "").getListQuestion();

		assertEquals(15, list.size());
		for (int i = 0; i < 15; i++) {
			QuestionObject q = list.get(i);
			assertEquals(16 + i, q.getId());
			assertTrue(q.getsQuestion(), q.getsQuestion().contains("practice 2, question " + (i + 1) + ":"));
			for (String choice : new String[] { q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4(), q.getAnswer5() }) {
				assertFalse("".equals(choice));
			}
			// The correct choice cycles through 1 to 5: question 1 expects "1", question 5 "5",
			// question 6 "1" again and question 15 "5", matching the two literal choices checked
			// after the loop.
			assertEquals(String.valueOf(i % 5 + 1), q.getiCorrectAnswer());
			assertTrue(q.getsExplanation().contains("question " + (i + 1) + ","));
		}
		assertEquals("Choice A for question 1 (marked correct)", list.get(0).getAnswer1());
		assertEquals("Choice E for question 15 (marked correct)", list.get(14).getAnswer5());
	}

	@Test
	public void practiceRowsUpdateByIdAndKeepTheirValuesOnReopen() {
		S1_AnatomyHelper db = new S1_AnatomyHelper(context);
		// Each row prints id, question count, points, status and setting; the three practices cost
		// 500, 1000 and 1500 points and start unbought with setting TRUE.
		assertEquals("[1 15 500 not practice TRUE, 2 15 1000 not practice TRUE, 3 15 1500 not practice TRUE]", rows(db));

		assertTrue(db.updateStatus("2020/01/02 03:04:05", 2));
		assertTrue(db.updateSetting("FALSE", 2));
		assertTrue(db.updateMultiChoicesTest(2, 11, 3, 1));
		assertTrue(db.updateTrueFalseTest(2, 9, 4, 2));
		// Every update returns false for id 99, which has no row, so the methods report whether a
		// row changed rather than throwing.
		assertFalse(db.updateStatus("2020/01/02 03:04:05", 99));
		assertFalse(db.updateSetting("FALSE", 99));
		assertFalse(db.updateMultiChoicesTest(99, 1, 1, 1));
		assertFalse(db.updateTrueFalseTest(99, 1, 1, 1));
		db.close();

		// A second open finds the copied file: the asset is not copied over it and onCreate's
		// ALTERs, which would fail on existing columns, do not run again.
		db = new S1_AnatomyHelper(context);
		assertEquals("[1 15 500 not practice TRUE, 2 15 1000 2020/01/02 03:04:05 FALSE, 3 15 1500 not practice TRUE]", rows(db));
		Cursor cs = db.select("SELECT * FROM " + S1_AnatomyHelper.TABLE_PRACTICE_LIST + " WHERE id = 2;");
		cs.moveToFirst();
		// Columns 4 to 9 hold, in call order, the three integers given after the id to
		// updateMultiChoicesTest (11 3 1) and to updateTrueFalseTest (9 4 2).
		assertEquals("11 3 1 9 4 2", cs.getInt(4) + " " + cs.getInt(5) + " " + cs.getInt(6) + " " + cs.getInt(7) + " " + cs.getInt(8) + " " + cs.getInt(9));
		cs.close();
		cs = db.select("SELECT * FROM " + S1_AnatomyHelper.TABLE_QUESTION + " LIMIT 1;");
		// The question table has 13 columns, the last two being iMyAnswer and iStatus.
		assertEquals(13, cs.getColumnCount());
		assertEquals("iMyAnswer", cs.getColumnName(11));
		assertEquals("iStatus", cs.getColumnName(12));
		cs.close();
		db.close();
	}

	@Test
	public void aDatabaseWithoutAssetThrowsSQLiteAssetException() {
		// An anonymous subclass with an empty onCreate leaves the missing asset as the only thing
		// that can make the open fail.
		SQLiteAssetHelper helper = new SQLiteAssetHelper(context, "USMLE_NoSuchSubject", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}
		};
		try {
			helper.getWritableDatabase();
			fail("opened a database that has no asset");
		} catch (SQLiteAssetException expected) {
		}
		// The failed open leaves no database file under that name.
		assertFalse(context.getDatabasePath("USMLE_NoSuchSubject").exists());
	}

	/** id, questionQuantity, points, status and setting of each practice row, as PracticeList reads them. */
	private static String rows(S1_AnatomyHelper db) {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cs = db.select("SELECT * FROM " + S1_AnatomyHelper.TABLE_PRACTICE_LIST + ";");
		while (cs.moveToNext()) {
			// Column 10 is the setting; columns 4 to 9, the test results, are skipped here.
			rows.add(cs.getInt(0) + " " + cs.getString(1) + " " + cs.getString(2) + " " + cs.getString(3) + " " + cs.getString(10));
		}
		cs.close();
		return rows.toString();
	}
}

/*
 * Reads point packages from a prebuilt database that the base class copies from assets on first
 * open. The constructor opens the database at once, so construction fails if that copy fails.
 * Callers run selectAll, step the cursor row by row, and pass it to addList to build one package
 * object per row.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apps.edu.reading.practice.usmle.object.PackageObject;

/**
 * The point packages shown by GetPoint, read from the shipped packages database.
 */
public class PackageMySQLHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "USMLE_Package";
	public static int DATABASE_VERSION = 1;
	public static String TABLE_PACKAGE = "package";

	private SQLiteDatabase mDB;

	public PackageMySQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = getWritableDatabase();
	}

	/**
	 * The shipped table is complete, so nothing is added on the first open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Columns by position: 0 id, 1 points, 2 price. The caller closes the cursor.
	 */
	public Cursor selectAll() {
		// Rows come back sorted by id, so lists built from them keep id order.
		return mDB.rawQuery("SELECT id, points, price FROM " + TABLE_PACKAGE + " ORDER BY id", null);
	}

	/**
	 * Reads the row cs is positioned on.
	 */
	public PackageObject addList(Cursor cs) {
		PackageObject obj = new PackageObject();
		obj.setId(cs.getInt(0));
		obj.setPoints(cs.getInt(1));
		// Price is read as text, so it keeps whatever form the table stores.
		obj.setPrice(cs.getString(2));
		return obj;
	}
}

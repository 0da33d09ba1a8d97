/*
 * Makes sure the asset copy is in place before every open of the database. Both open methods are
 * synchronized on the helper, so two threads using the same instance cannot copy at once. After
 * the copy, opening, creation callbacks and version checks follow the standard SQLiteOpenHelper
 * path.
 */
package apps.edu.reading.practice.usmle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database shipped as assets/databases/<name>. The asset is copied to the app's database
 * path the first time, and only while no file is there yet; then the usual SQLiteOpenHelper flow
 * runs. The shipped files are at version 0, so a subclass's onCreate runs once on the copy.
 */
public abstract class SQLiteAssetHelper extends SQLiteOpenHelper {
	private static final String ASSET_DB_PATH = "databases";

	private Context mContext;
	private String mName;

	public SQLiteAssetHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
		mName = name;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// The copy must come before the base open, which would otherwise create an empty file at
		// that path; the exists check would then skip the asset for good.
		copyDatabaseFromAssets();
		return super.getWritableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		copyDatabaseFromAssets();
		return super.getReadableDatabase();
	}

	/**
	 * Version changes do nothing here, and an existing copy is never replaced, so a newer asset is
	 * not copied over it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void copyDatabaseFromAssets() {
		File dest = mContext.getDatabasePath(mName);
		if (dest.exists()) {
			return;
		}
		// Creates the database folder, which may not exist yet on a fresh install.
		dest.getParentFile().mkdirs();
		try {
			InputStream in = mContext.getAssets().open(ASSET_DB_PATH + "/" + mName);
			OutputStream out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int length;
			// Copies in 8 KB chunks until read reports the end of the stream.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// A partly written file would be taken for a good copy on the next open.
			dest.delete();
			// The IOException is rethrown as an unchecked exception, so the open call throws
			// instead of returning a database.
			throw new SQLiteAssetException("Could not copy " + ASSET_DB_PATH + "/" + mName + " from assets");
		}
	}
}

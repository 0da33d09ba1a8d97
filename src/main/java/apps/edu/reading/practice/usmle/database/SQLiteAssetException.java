/*
 * Unchecked SQLiteException subtype that carries an optional error message.
 */
package apps.edu.reading.practice.usmle.database;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {
	public SQLiteAssetException() {}

	public SQLiteAssetException(String error) {
        super(error);
    }
}

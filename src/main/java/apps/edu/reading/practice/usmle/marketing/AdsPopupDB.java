/*
 * Keeps a local SQLite record of popup ads, one row per ad id, with its name, a 0/1 clicked flag
 * and a last-impression text. open() must run first, because it creates the helper and the
 * writable mDB that every other method uses, and close() releases the helper when done. insertAds
 * checks isExist first, so an id is stored once. updateAdsClicked sets the clicked flag for one
 * id, and the flag can be reset for all rows or used to remove unclicked rows.
 */
package apps.edu.reading.practice.usmle.marketing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class AdsPopupDB {
	
	private static final String DATABASE_NAME = "AdsPopupDB";
	private static final String TABLE_NAME = "AdsPopupTable";
	private static final int DATABASE_VERSION = 1;
	
	private static final String AdsId_COL = "AdsId_COL";
		
	private static final String AdsName_COL = "AdsName_COL";
	private static final String isAdsClicked_COL = "isAdsClicked_COL";
	private static final String ImpressionLastTime_COL = "ImpressionLastTime_COL";
	

	/**
	 * Null until open() runs; every query and update below goes through it.
	 */
	private SQLiteDatabase mDB;
	
//	Create table with 4 col
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME +
	"(" + AdsId_COL + " text " +
		 ","+ AdsName_COL + " text " +
		 ","+ isAdsClicked_COL + " int " +//0.false, 1.true 
		 ","+ ImpressionLastTime_COL + " text " +
		  ");";

	private DatabaseHelper mDbHelper;
	private final Context mContext;


	
	public AdsPopupDB (Context ctx) {
		this.mContext = ctx;
	}


	/**
	 * Returns this so construction and opening can be chained; the first getWritableDatabase call
	 * on a new file runs DatabaseHelper.onCreate.
	 */
	public AdsPopupDB open() {
		mDbHelper = new DatabaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = mDbHelper.getWritableDatabase();
		return this;
	}


	public void close() {
		mDbHelper.close();
	}


	/**
	 * Returns -1 without writing when the id already has a row, otherwise the row id from insert;
	 * new rows always start as not clicked.
	 */
	public long insertAds(String adsId, String adsName, String impressionLastTime) {
		long rowId = -1;
		if(!isExist(adsId)){
			ContentValues inititalValues = new ContentValues();
			inititalValues.put(AdsId_COL, adsId);
			inititalValues.put(AdsName_COL, adsName);
			inititalValues.put(isAdsClicked_COL, 0);//0.false
			inititalValues.put(ImpressionLastTime_COL, impressionLastTime);
			rowId = mDB.insert(TABLE_NAME, null, inititalValues);
		}
		return rowId;
	}


	public boolean deleteAll() {
		return mDB.delete(TABLE_NAME, null, null) > 0;
	}


	public void deleteAdsById(String adsId) {
		mDB.delete(TABLE_NAME, AdsId_COL + "=?", new String[] { String.valueOf(adsId) });
	}
	
	public void deleteManyAdsById(List<String> listAdsId) {
		for(String id : listAdsId)
			this.deleteAdsById(id);
	}


	/**
	 * Returns true when at least one row with flag 0 was removed.
	 */
	public boolean deleteAdsNotClicked() {
		return mDB.delete(TABLE_NAME, isAdsClicked_COL + " = 0" , null) > 0;
	}

	
	/**
	 * The returned cursor stays open; the caller owns it and must close it, as with getByAdsId.
	 */
	public Cursor selectAll() {
		Cursor result = mDB.rawQuery("SELECT * FROM " + TABLE_NAME + ";", null);
		return result;
	}
	
	public Cursor getByAdsId(String adsId) {
		Cursor result = mDB.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + AdsId_COL+ " = ?;", new String[] { String.valueOf(adsId) });
		return result;
	}


	public boolean updateAdsClicked(String adsId) {
		ContentValues args = new ContentValues();
		args.put(isAdsClicked_COL, 1);//1.true
		return mDB.update(TABLE_NAME, args, AdsId_COL+" = ?", new String[] { String.valueOf(adsId) }) > 0;
	}


	/**
	 * Sets every clicked row back to 0; returns false when no row was clicked.
	 */
	public boolean convertToAdsNotClicked() {
		ContentValues args = new ContentValues();
		args.put(isAdsClicked_COL, 0);//0.false
		return mDB.update(TABLE_NAME, args,
				isAdsClicked_COL+" = 1", null) > 0;
	}




	/**
	 * Only the row count is used, and the cursor is closed before returning.
	 */
	public boolean isExist(String adsId) {
		Cursor cs = mDB.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + AdsId_COL + " = ?;", new String[] { String.valueOf(adsId) });
		int c = cs.getCount();
		cs.close();
		return c > 0;
	}

	/**
	 * True only when a row for this id exists with flag 1; a missing id gives false.
	 */
	public boolean isAdsClicked(String adsId) {
		Cursor cs = mDB.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "+ AdsId_COL + " = ? AND "+ isAdsClicked_COL + " = 1;", new String[] { String.valueOf(adsId) });
		int c = cs.getCount();
		cs.close();
		return c > 0;
	}

	

	


	/*
	 * ==================================================================================
	 * ===================================INNER CLASS====================================
	 * ==================================================================================
	 */

	




	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}


		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		

		/**
		 * Any version change drops the table and recreates it empty, so all stored ads and click
		 * flags are lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//upgrade
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}



	
}

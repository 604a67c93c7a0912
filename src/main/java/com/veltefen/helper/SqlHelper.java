/*
 * Creates and opens the SQLite database file through SQLiteOpenHelper, which creates the Msg table
 * the first time the file is opened. openDataBase leaves a writable handle in the public
 * myDataBase field so callers can run statements on it.
 */
package com.veltefen.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the table Msg that DAOHelper reads and updates.
 */
public class SqlHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "textart.db";
	private static final int DB_VERSION = 1;

	/**
	 * Null until openDataBase runs; HelperTest inserts its rows through this handle and then
	 * closes the helper.
	 */
	public SQLiteDatabase myDataBase;

	public SqlHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Msg (id integer primary key, content text, category integer, isFavorite integer, backup text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}
}

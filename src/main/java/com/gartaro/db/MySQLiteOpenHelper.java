/*
 * Creates and versions the app.db SQLite file, which holds a contacts table and a msgs table. Any
 * version change drops both tables and recreates them empty.
 */
package com.gartaro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "app.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which deletes all stored
	 * contacts and messages.
	 */
	private static final int DB_VERSION = 11;

	public MySQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	private String getUserTableCreateStr() {
		// Because data is UNIQUE ON CONFLICT REPLACE, inserting a contact whose data matches an
		// existing row deletes that row and stores the new one in its place.
		return "CREATE TABLE contacts (_id"
				+ " INTEGER PRIMARY KEY,num TEXT,"
				+ "name TEXT,"
				+ "contact_name TEXT,"
				+ "city_id INTEGER,"
				+ "sex INTEGER,"
				+ "icon TEXT,"
				+ "birth_time TEXT,"
				+ "birthday_type INTEGER,"
				+ "type INTEGER,"
				+ "data TEXT UNIQUE ON CONFLICT REPLACE,"
				+ "last_update_time TEXT)";
	}

	private String getMsgsTableCreateStr() {
		return "CREATE TABLE msgs (_id"
				+ " INTEGER PRIMARY KEY,type INTEGER,"
				+ "num TEXT,"
				+ "title TEXT,"
				+ "sub_title TEXT,"
				+ "url TEXT,"
				+ "txt TEXT,"
				+ "is_read INTEGER,"
				+ "time TEXT)";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(getUserTableCreateStr());
		db.execSQL(getMsgsTableCreateStr());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are dropped with IF EXISTS, so upgrading from a version that lacks either table
		// does not fail.
		String sql = "DROP TABLE IF EXISTS contacts";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS msgs";
		db.execSQL(sql);
		onCreate(db);
	}

}

/*
 * Exposes the contacts and msgs tables of the MySQLiteOpenHelper database through a
 * ContentProvider. Each call maps its URI to a table with the matcher, runs the operation, and
 * then notifies observers of that table's URI so that registered cursors refresh. For contacts,
 * insert notifies only when a city_id value is given and update only when a birth_time value is
 * given, so other contact changes go unnoticed by observers.
 */
package com.gartaro.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final String BASE = "com.gartaro.provider1";
	public static final Uri URI_Contacts = Uri.parse("content://" + BASE + "/contacts");
	public static final Uri URI_Msgs = Uri.parse("content://" + BASE + "/msgs");
	private static final int Contacts = 1;
	private static final int Msgs = 2;
	/**
	 * Anything other than the two exact paths yields NO_MATCH. The query, insert and getType
	 * methods then return null, and delete and update return 0.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(BASE, "contacts", Contacts);
		MATCHER.addURI(BASE, "msgs", Msgs);
	}
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(getContext());
		// One writable database is opened when the provider is created and is kept for its
		// lifetime.
		db = helper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		switch (MATCHER.match(uri)) {
		case Contacts:
			cursor = db.query("contacts", projection, selection, selectionArgs, 
					null, null, sortOrder);
			// Cursors watch the table URI, so a notifyChange on URI_Contacts by insert, update or
			// delete makes them refresh.
			cursor.setNotificationUri(getContext().getContentResolver(), URI_Contacts);
			break;
		case Msgs:
			cursor = db.query("msgs", projection, selection, selectionArgs, 
					null, null, sortOrder);
			cursor.setNotificationUri(getContext().getContentResolver(), URI_Msgs);
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId;
		switch (MATCHER.match(uri)) {
		case Contacts:
			rowId = db.insert("contacts", null, values);
			if (rowId > 0) {
				// Inserts without city_id change the table silently.
				if (values.containsKey("city_id")) {
					getContext().getContentResolver().notifyChange(URI_Contacts, null);
				}
			}
			// The returned URI carries the id exactly as db.insert gave it.
			return ContentUris.withAppendedId(uri, rowId);
		case Msgs:
			rowId = db.insert("msgs", null, values);
			if (rowId > 0) {
				getContext().getContentResolver().notifyChange(URI_Msgs, null);
			}
			return ContentUris.withAppendedId(uri, rowId);
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rows = 0;
		switch (MATCHER.match(uri)) {
		case Contacts:
			rows = db.delete("contacts", selection, selectionArgs);
			if (rows > 0) {
				getContext().getContentResolver().notifyChange(URI_Contacts, null);
			}
			break;
		case Msgs:
			rows = db.delete("msgs", selection, selectionArgs);
			if (rows > 0) {
				getContext().getContentResolver().notifyChange(URI_Msgs, null);
			}
			break;
		default:
			break;
		}
		return rows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rows = 0;
		switch (MATCHER.match(uri)) {
		case Contacts:
			rows = db.update("contacts", values, selection, selectionArgs);
			if (rows > 0) {
				// Only updates that set birth_time notify contact observers.
				if (values.containsKey("birth_time")) {
					getContext().getContentResolver().notifyChange(URI_Contacts, null);
				}
			}
			break;
		case Msgs:
			rows = db.update("msgs", values, selection, selectionArgs);
			if (rows > 0) {
				getContext().getContentResolver().notifyChange(URI_Msgs, null);
			}
			break;
		default:
			break;
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case Contacts:
			// Both paths return directory MIME types; no single-row paths are registered.
			return "vnd.android.cursor.dir/vnd." + BASE + ".contacts";
		case Msgs:
			return "vnd.android.cursor.dir/vnd." + BASE + ".msgs";
		default:
			break;
		}
		return null;
	}

}

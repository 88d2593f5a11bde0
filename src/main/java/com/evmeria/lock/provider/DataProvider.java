/*
 * Content provider over the config table of DataOpenHelper. URIs ending in "key/#" address one row
 * by id, and "key" addresses the whole table; any other URI gives null or 0. Inserts replace by
 * key: rows with the same key are deleted first, so a key keeps a single row. Insert and delete
 * are synchronized on the provider, while query and update are not.
 */
package com.evmeria.lock.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class DataProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.evmeria.lock.provider.DataProvider/key");
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DataOpenHelper dbHelper;
	static{
		// Code 1 is a single row by numeric id, and code 2 is the whole table; the switches below
		// branch on these codes.
		uriMatcher.addURI("com.evmeria.lock.provider.DataProvider", "key/#",1);
		uriMatcher.addURI("com.evmeria.lock.provider.DataProvider", "key",2);
	}
	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db;
		String where;
		switch ( uriMatcher.match(uri) ) {
		case 1:
			db = dbHelper.getWritableDatabase();
			 where = "id="  + ContentUris.parseId(uri);
			if (selection != null) {
				where = where + " AND " + selection;
			}
			count = db.delete("config", where, selectionArgs);
			break;
		case 2:
			db = dbHelper.getWritableDatabase();
			count = db.delete("config", selection, selectionArgs);
			break;
		// Unmatched URIs delete nothing and return 0.
		default:
		}
		return count;
	}
	@Override
	public String getType(Uri uri) {
		String str = null;
		switch ( uriMatcher.match(uri) ) {
		case 1 :
			str = "vnd.android.cursor.item/key";
			break;
		case 2 :
			str = "vnd.android.cursor.dir/keys";
			break;
		default:
		}
		return str;
	}
	
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri u = null;
		int type = uriMatcher.match(uri);
		// Earlier rows with this key are deleted through the whole-table URI before the new row is
		// added; delete is synchronized too, and Java locks are reentrant, so the nested call does
		// not block.
		String key = values.getAsString("key");
		if (!TextUtils.isEmpty(key)) {
			String[] args = {key};
			delete(CONTENT_URI, "key=?", args);
		}
		SQLiteDatabase db = null;
		switch(type){
			case 1:
				db = dbHelper.getWritableDatabase();
				// The returned URI is the given URI with the new row id appended;
				// SQLiteDatabase.insert returns -1 when it fails, and that value is then appended.
				u = ContentUris.withAppendedId(uri, db.insert("config", "", values));
				break;
			case 2:
				db = dbHelper.getWritableDatabase();
				u = ContentUris.withAppendedId(uri, db.insert("config", "", values));
			default:
		}
		return u;
	}
	@Override
	public boolean onCreate() {
		// Only the helper is built here; SQLiteOpenHelper opens or creates the database file on
		// the first getReadableDatabase or getWritableDatabase call.
		dbHelper = new DataOpenHelper(this.getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db;
		Cursor c = null;
		String where;
		switch ( uriMatcher.match(uri) ) {
		case 1 :
			db = dbHelper.getReadableDatabase();
			where = "id=" + ContentUris.parseId(uri);
			if (selection != null) {
				where = where + " AND " + selection;
			}
			c = db.query("config", projection, where , selectionArgs, null, null, null);
			break;
		case 2 :
			db = dbHelper.getReadableDatabase();
			c = db.query("config", projection, selection, selectionArgs, null, null, null);
			break;
		default:
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs){
		SQLiteDatabase db;
		int count = 0;
		String where;
		switch ( uriMatcher.match(uri) ) {
		case 1:
			db = dbHelper.getWritableDatabase();
			where = "id="  + ContentUris.parseId(uri);
			if (selection != null) {
				where = where + " AND " + selection;
			}
			count = db.update("config", values, where, selectionArgs);
			break;
		case 2:
			db = dbHelper.getWritableDatabase();
			count = db.update("config", values, selection, selectionArgs);
			break;
		default:
		}
		return count;
	}

}

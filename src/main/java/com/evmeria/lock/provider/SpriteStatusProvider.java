/*
 * Content provider that exposes the sprite table of SpriteOpenHelper whatever URI is given.
 * Inserts and updates notify observers through the content resolver, and queries register their
 * cursor on the query URI, so observers of that URI see updates made through it. Delete always
 * returns 0 without touching data, and getType returns null.
 */
package com.evmeria.lock.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class SpriteStatusProvider extends ContentProvider {
	private SpriteOpenHelper dbHelper;
	private SQLiteDatabase database;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri insertUri = null;

		database = dbHelper.getWritableDatabase();
		long rowID = database.insert("sprite", "", values);
		// A failed insert returns -1, so only a positive row id produces a URI and a notification;
		// the URI is ContentContract's base with the id appended, not the caller's URI.
		if (rowID > 0) {
			insertUri = ContentUris.appendId(
					ContentContract.CONTENT_URI.buildUpon(), rowID).build();
			getContext().getContentResolver().notifyChange(insertUri, null);
		}
		return insertUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new SpriteOpenHelper(getContext());
		if (dbHelper != null)
			return true;
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;

		queryBuilder.setTables("sprite");
		cursor = queryBuilder.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
		// The cursor is told to watch the query URI, so a notifyChange on that URI, as update
		// sends, lets its observers reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int effectRow = 0;
		database = dbHelper.getWritableDatabase();
		effectRow = database.update("sprite", values, selection, selectionArgs);
		// Observers are notified only when at least one row changed, e.g. an update that matches
		// no name sends nothing.
		if (effectRow > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return effectRow;
	}

}

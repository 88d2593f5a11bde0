/*
 * Opens the SQLite database named "data" at version 1, with one config table of key and value text
 * plus an autoincrement id. An upgrade drops the table, losing every stored value, and then
 * recreates it.
 */
package com.evmeria.lock.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataOpenHelper extends SQLiteOpenHelper {

	public DataOpenHelper(Context context) {
		super(context, "data", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table config(id integer primary key autoincrement ,key varchar(50) , value varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists config");
		onCreate(db);
	}

}

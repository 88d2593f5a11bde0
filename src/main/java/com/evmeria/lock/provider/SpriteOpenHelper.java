/*
 * Opens the SQLite database "sprite.db" at version 1, which holds one sprite table keyed by a
 * unique name with an integer status. An upgrade drops the table and all its rows, then recreates
 * it.
 */
package com.evmeria.lock.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SpriteOpenHelper extends SQLiteOpenHelper {


	SpriteOpenHelper(Context context) {
		super(context,"sprite.db",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("Create table sprite( _NAME varchar(100) PRIMARY KEY , _STATUS integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS sprite");
		onCreate(db);
	}

}

/*
 * Opens the SQLite file down_record.db at schema version 1 and creates its two tables.
 * t_download_info holds one row per download and t_threads_info holds per-thread downloaded
 * lengths; the two are linked by download_url.
 */
package com.ralvavex.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {
	final SqliteDownloadStore store;

	public DownloadDbHelper(SqliteDownloadStore store, Context context) {
		super(context, "down_record.db", null, 1);
		this.store = store;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table t_download_info(id INTEGER PRIMARY KEY autoincrement,file_name varchar(100),thread_num INTEGER,file_size INTEGER,block INTEGER,save_path varchar(100),download_url varchar(256),md5 varchar(256))");
		// No key or unique constraint; SqliteDownloadStore.saveThreads keeps one row per URL and
		// thread id by updating before it inserts.
		db.execSQL("create table t_threads_info(thread_id INTEGER,length INTEGER,download_url VARCHAR(256))");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all saved progress, because both tables are dropped and rebuilt
		// empty.
		db.execSQL("drop table if exists t_threads_info");
		db.execSQL("drop table if exists t_download_info");
		onCreate(db);
	}
}

/*
 * Keeps download records in SQLite through one DownloadDbHelper held in a static field, so every
 * instance shares it. Each operation locks that helper, opens the writable database, does its work
 * and closes the database before releasing the lock. A record's downloaded total is not stored:
 * getInfo rebuilds it by summing the per-thread lengths from t_threads_info. insert writes the
 * record plus a zero length for each thread id 1 through threadNum, and saveThreads later updates
 * those lengths.
 */
package com.ralvavex.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SqliteDownloadStore extends DownloadStore {
	private Context context;
	/**
	 * Created by the first instance and reused; it keeps that first instance's Context.
	 */
	private static DownloadDbHelper dbHelper = null;
	
	/**
	 * Order does not matter, because values are read back by column name.
	 */
	private final static String TABLE_COLUMNS[] = new String[] {"id", "file_name", "thread_num", "file_size", "save_path", "download_url", "block", "md5"};
	private final static String TABLE_THREADS_COLUMN[] = new String[] {"thread_id", "length", "download_url"};
	
	public SqliteDownloadStore(Context context) {
		super(context);
		this.context = context;
		if(dbHelper == null) {
			dbHelper = new DownloadDbHelper(this, this.context);
		}
	}
	
	@Override
	public DownloadProgress getInfo(String url) {
		DownloadProgress result = null;
		// The nested getThreads call locks the same monitor again, which Java's reentrant locks
		// allow.
		synchronized(SqliteDownloadStore.dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// If several rows share a URL, only the first one returned is read.
			Cursor ci = db.query("t_download_info", TABLE_COLUMNS, "download_url=?", new String[] {String.valueOf(url)}, null, null, null);
			if(ci != null) {
				if(ci.moveToNext()) {
					result = new DownloadProgress();
					result.id = ci.getInt(ci.getColumnIndex("id"));
					result.url = ci.getString(ci.getColumnIndex("download_url"));
					result.fileName = ci.getString(ci.getColumnIndex("file_name"));
					result.savePath = ci.getString(ci.getColumnIndex("save_path"));
					result.threadNum = ci.getInt(ci.getColumnIndex("thread_num"));
					result.fileSize = ci.getInt(ci.getColumnIndex("file_size"));
					result.block = ci.getInt(ci.getColumnIndex("block"));
					result.md5 = ci.getString(ci.getColumnIndex("md5"));
					// The cursor and database are closed before getThreads opens the database
					// again.
					ci.close();
					db.close();
					result.threads = getThreads(result.url);
					if(result != null) {
						// total downloaded bytes is the sum of all thread lengths
						int downloadedLength = 0;
						if(result.threads != null) {
							for(Iterator it = result.threads.entrySet().iterator(); it.hasNext(); ) {
								Map.Entry etr = (Map.Entry) it.next();
								int length = ((Integer)etr.getValue()).intValue();
								downloadedLength += length;
							}						
						}
						// Example: threads {1:300, 2:1000, 3:0} give downloaded 1300; no thread
						// rows give 0.
						result.downloaded = downloadedLength;
					}
				} else {
					ci.close();
					db.close();
				}
			} else {
				db.close();
			}			
		}
		return result;
	}
	
	@Override
	public void insert(DownloadProgress info) {
		synchronized(SqliteDownloadStore.dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();		
			cv.put("file_size", info.fileSize);
			cv.put("file_name", info.fileName);
			cv.put("save_path", info.savePath);
			cv.put("thread_num", info.threadNum);
			cv.put("download_url", info.url);
			cv.put("block", info.block);
			cv.put("md5", info.md5);
			db.insert("t_download_info", null, cv);
			db.close();
			ConcurrentHashMap threads = new ConcurrentHashMap();
			// Thread ids start at 1 to match DownloadThread's block offset formula; a zero length
			// marks each block as not begun.
			for(int i = 1; i <= info.threadNum; i++) {
				threads.put(i, 0);
			}		
			// Runs under the held lock; saveThreads takes it again and opens its own database
			// handle.
			saveThreads(info.url, threads);	
		}			
	}	
	
	@Override
	public void saveThreads(String url, Map threads) {
		synchronized(SqliteDownloadStore.dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// All threads are saved in one transaction; if an error skips
			// setTransactionSuccessful, endTransaction rolls back every row.
			db.beginTransaction();
			try {
				for(Iterator it = threads.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry etr = (Map.Entry) it.next();				
					ContentValues cv = new ContentValues();
					cv.put("length", (Integer)etr.getValue());
					// Updating first and inserting only when no row matched keeps one row per URL
					// and thread id. The key is concatenated into the SQL, relying on it being an
					// Integer, as the casts require.
					int effectRows = db.update("t_threads_info", cv, "download_url=? and thread_id=" + etr.getKey(), new String[] {String.valueOf(url)});
					if(effectRows <= 0) {
						// cv already holds length, and thread_id and download_url are added so the
						// insert carries all three columns.
						cv.put("thread_id", (Integer)etr.getKey());
						cv.put("length", (Integer)etr.getValue());
						cv.put("download_url", url);
						db.insert("t_threads_info", null, cv);
					}
				}
				db.setTransactionSuccessful();
			} catch(Exception e) {
				// Errors are only logged; the caller gets no signal and the stored lengths stay as
				// they were.
				Log.i("debug", "database error " + e.toString());
			} finally {
				db.endTransaction();
			}		
			db.close();
		}		
	}
	
	public ConcurrentHashMap getThreads(String url) {
		synchronized(SqliteDownloadStore.dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor ci = db.query("t_threads_info", TABLE_THREADS_COLUMN, "download_url=?", new String[] {String.valueOf(url)}, null, null, null);
			// Returns an empty map, never null, when the URL has no thread rows.
			ConcurrentHashMap threads = new ConcurrentHashMap();
			if(ci != null) {
				while(ci.moveToNext()) {
					int threadId = ci.getInt(ci.getColumnIndex("thread_id"));
					int length = ci.getInt(ci.getColumnIndex("length"));
					threads.put(threadId, length);
				}
				ci.close();
			}
			db.close();
			return threads;
		}
	}
	
	@Override
	public void delete(String url) {
		synchronized(SqliteDownloadStore.dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes the record and all its thread rows; the downloaded file itself is not
			// touched here.
			db.delete("t_download_info", "download_url=?", new String[] {String.valueOf(url)});
			db.delete("t_threads_info", "download_url=?", new String[] {String.valueOf(url)});
			db.close();
		}
	}
}

/*
 * Deletes rows from the event_temp table that match an EventQuery, filtered by a bitmask of
 * EventType flags. buildSelection turns the set flags into a SQL condition joined with AND.
 * deleteEvents passes that condition to SQLiteDatabase.delete, opening a writable database for
 * each call and closing it afterwards.
 */
package com.evmeria.lock.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evmeria.lock.user.model.EventQuery;
import com.evmeria.lock.util.Logger;

public class EventTempDao extends LockDatabaseHelper{

	
	private Context context = null;
	
	public EventTempDao(Context context) {

		super(context);

		this.context = context;

	}
	
	/**
	 * 拼接条件查询
	 * @param entry
	 * @param eventType
	 * @return
	 */
	private String buildSelection(EventQuery entry , int eventType){
		// Each flag adds its condition only when it is set in eventType. The connect_id, time and
		// type conditions also need a positive value in entry. Values are written into the string
		// as numbers, not bound as arguments.
		String selection = "";
		boolean hasWhere = false;

		if ((EventType.TYPE_COMMIT.flag & eventType) != 0) {
			selection = selection + "iscommit=" + (entry.committed ? 1 : 0);
			hasWhere = true;
		}
		
		// Example: eventType 0x0011 (TYPE_COMMIT and TYPE_CONNECTID), committed true and connectId
		// 5 give "iscommit=1 AND connect_id=5".
		if (entry.connectId > 0
				&& (EventType.TYPE_CONNECTID.flag & eventType) != 0) {
			if (hasWhere) {
				selection = selection + " AND ";
			}
			selection = selection + "connect_id=" + entry.connectId;
			hasWhere = true;
		}
		
		if (entry.time > 0
				&& (EventType.TYPE_TIME_BEFORE.flag & eventType) != 0) {
			if (hasWhere) {
				selection = selection + " AND ";
			}
			selection = selection + "time < " + entry.time;
			hasWhere = true;
		}
		
		if (entry.time > 0
				&& (EventType.TYPE_TIME_AFTER.flag & eventType) != 0) {
			if (hasWhere) {
				selection = selection + " AND ";
			}
			selection = selection + "time > " + entry.time;
			hasWhere = true;
		}
		
		if (entry.type > 0 && (EventType.TYPE_TYPE.flag & eventType) != 0) {
			if (hasWhere) {
				selection = selection + " AND ";
			}
			selection = selection + "type=" + entry.type;
			hasWhere = true;
		}
		
		// TYPE_ALL overrides every other flag and yields a null selection, which delete treats as
		// all rows.
		if ((EventType.TYPE_ALL.flag & eventType) != 0) {
			selection = null;
		}
		
		// An empty selection also becomes null, so it deletes every row. Example: eventType
		// TYPE_TYPE with entry.type 0 adds nothing, leaving "" and then null.
		if(selection != null && "".equals(selection)){
			selection = null;
		}
		return selection;
	}
	
	/**
	 * 删除数据
	 * @param entry
	 * @param eventType
	 */
	public synchronized int deleteEvents(EventQuery entry, int eventType){
		int result = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			try {
				
				String table = "event_temp";
				
				String selection = buildSelection(entry,eventType);
				Logger.logInfo("delete where selection is : " + selection);
				String[] selectionArgs = null;
				// result holds the number of rows deleted; if anything throws, it stays 0.
				result = db.delete(table, selection, selectionArgs);
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				if (db != null)
					db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

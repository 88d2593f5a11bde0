/*
 * Treats the status table as a string key-value store, with a name key, a value and an optional
 * data text. setValueWithData queries by name first and then updates the matching row or inserts a
 * new one, so through this class each name gets one row; getValue and getData read from the first
 * matching row. Each method opens and closes its own database handle, and failures are logged and
 * turned into null, false or no action. Methods synchronize on the instance, so separate instances
 * do not exclude each other.
 */
package com.evmeria.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmeria.lock.util.Logger;

public class StatusDao extends LockDatabaseHelper {

  public StatusDao(Context context) {
    super(context);
  }

  /**
   * Returns null when the name is absent, when its value is null, or on error.
   */
  public synchronized String getValue(String name) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    String ret = null;
    try {
      db = getReadableDatabase();
      cursor = db.query("status", statusColumns, "name=?", new String[]{String.valueOf(name)}, null,
          null, null);
      if (cursor != null && cursor.moveToFirst()) {
        ret = cursor.getString(cursor.getColumnIndex("value"));
      }
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return ret;
  }

  public boolean setValue(String name, String value) {
    // Null data leaves the data column out of the write, so an existing row keeps its stored data.
    return setValueWithData(name, value, null);
  }
  
  public synchronized boolean setValueWithData(String name, String value, String data) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    boolean ret = false;
    try {
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("value", value);
      // Only non-null data is put; a new row inserted without it gets the column default.
      if (data != null) {
        values.put("data", data);
      }
      db = getWritableDatabase();
      cursor = db.query("status", statusColumns, "name=?", new String[]{String.valueOf(name)}, null,
          null, null);
      // The lookup and the write run under this method's lock, so two calls on the same instance
      // cannot both insert the same name.
      if (cursor != null && cursor.moveToFirst()) {
        // True when at least one row was updated.
        ret = db.update("status", values, "name=?", new String[]{String.valueOf(name)}) > 0;
      } else {
        // insert returns -1 on failure, which gives false.
        ret = db.insert("status", "name", values) > 0;
      }
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return ret;
  }

  public synchronized void removeValue(String name) {
    SQLiteDatabase db = null;
    try {
      db = getReadableDatabase();
      // Deletes every row with this name; nothing is reported when none exists.
      db.delete("status", "name=?", new String[]{String.valueOf(name)});
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Same lookup as getValue but returns the data column, or null when absent or on error.
   */
  public synchronized String getData(String name) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    String ret = null;
    try {
      db = getReadableDatabase();
      cursor = db.query("status", statusColumns, "name=?", new String[]{String.valueOf(name)}, null,
          null, null);
      if (cursor != null && cursor.moveToFirst()) {
        ret = cursor.getString(cursor.getColumnIndex("data"));
      }
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return ret;
  }
}

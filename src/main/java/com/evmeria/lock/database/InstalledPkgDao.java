/*
 * Keeps a record of installed theme packages in the installedPkg table, each row holding the
 * package name, the time of writing, the theme serialized as JSON and a flag. insertPkg looks up
 * the stored theme through getThemeByPkg to skip repeat installs, writes a row with flag 1 and
 * posts a PackageInstalledEvent. resetFlags clears every flag, so getAddedPkgNames later returns
 * only packages inserted since the reset. Readers rebuild AppDetail objects from the JSON column,
 * and each query method opens its own database handle and closes it before returning, logging and
 * swallowing exceptions.
 */
package com.evmeria.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.user.model.ProductInfo;
import com.evmeria.lock.util.Logger;
import com.ralvavex.main.event.PackageInstalledEvent;

import java.util.ArrayList;

import org.json.JSONObject;

public class InstalledPkgDao extends LockDatabaseHelper {

	public InstalledPkgDao(Context context) {
		super(context);
	}
	
	/**
	 * 向数据库插入安装过的theme包信息
	 * @return 返回该theme在数据库的唯一id
	 */
	public synchronized int insertPkg(AppDetail app) {
		// Stays 0 when app is null, when the install is a repeat or when an exception is thrown;
		// otherwise it becomes the row id from insert, which is -1 if the insert fails.
		int ret = 0;
		if (app != null) {
			Logger.logInfo("insert : " + app.toJson().toString());
			SQLiteDatabase db = null;
			try {
				AppDetail temp = getThemeByPkg(app.pkgName);
				if (temp != null) {
					// Example: a stored installTime of 1000 and a new one of 31000 differ by 30000
					// ms, below the 60000 ms minute, so nothing is written; the check compares
					// install times from the JSON, not the pkgTime column.
					long dif = Math.abs(temp.installTime - app.installTime);
					if (dif < DateUtils.MINUTE_IN_MILLIS) { // 1分钟内重复安装则不再插入
						return ret;
					}
				}
				
				db = getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("pkgName", app.pkgName);
				// pkgTime records when the row is written, not app.installTime.
				values.put("pkgTime", System.currentTimeMillis());
				values.put("theme_data", app.toJson().toString());
				// Flag 1 marks the row as newly added until resetFlags sets it back to 0.
				values.put("flag", 1);
				// The event goes out before the row is written, whatever the insert then returns.
				de.greenrobot.event.EventBus.getDefault().post(new PackageInstalledEvent());
				ret = (int) db.insert("installedPkg", "pkgName", values);
			} catch (Exception e) {
				Logger.logException(e);
			}finally {
				if (db != null) {
					db.close();
				}
			}
		}
		return ret;
	}
	
	/**
	 * 重置表内数据flag
	 */
	public void resetFlags() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("flag", 0);
			// A null where clause updates all rows in the table.
			db.update("installedPkg", values, null, null);
		} catch(Exception e) {
			Logger.logException(e);
		} finally {
			if(db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * 根据包名在数据库判定是否已安装
	 */
	public boolean isInstalled(String pkgName) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			// String.valueOf turns a null pkgName into the text "null", so the query never gets a
			// null argument.
			cursor = db.query("installedPkg", installedPkgColumns,
					"pkgName=?", new String[]{String.valueOf(pkgName)}, null, null, null);
			// True as soon as one row matches; repeated rows for the same package make no
			// difference.
			return cursor.moveToNext();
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
		// Reached only when the query throws.
		return false;
	}

	/**
	 * @return 返回删除的该theme的数量
	 */
	public synchronized int deletePkg(String pkgName) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Removes every row for the package, including repeats inserted more than a minute
			// apart, and returns their count.
			return db.delete("installedPkg", "pkgName=?", new String[]{String.valueOf(pkgName)});
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 0;
	}
	
	/**
	 * 获取flag为1的所有包名
	 */
	public ArrayList<String> getAddedPkgNames() {
        SQLiteDatabase db = null;
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Only rows still flagged 1 since the last resetFlags are read.
            cursor = db.query("installedPkg", LockDatabaseHelper.installedPkgColumns, 
                    "flag=1", null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String pkgName = getStringColumn(cursor, "pkgName");
                    getLongColumn(cursor, "pkgTime");
                    getIntColumn(cursor, "flag");
                    // Rows with a null or empty name are skipped, so the list can be shorter than
                    // the row count.
                    if (pkgName != null && !"".equals(pkgName)) {
                    	list.add(pkgName);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
	
	/**
	 * 根据包名,从数据库中读取已安装theme的信息
	 */
	public AppDetail getThemeByPkg(String pkgName) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		AppDetail ret = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("installedPkg", installedPkgColumns,
					"pkgName=?", new String[]{String.valueOf(pkgName)}, null, null, null);
			if (cursor != null) {
				// Several rows can exist for one package because insertPkg only skips repeats
				// within a minute; the last row the query returns is the one used.
				if (cursor.moveToLast()) {
					String dataStr = getStringColumn(cursor, "theme_data");//返回Theme json数据字符串
					if (dataStr != null && !"".equals(dataStr)) {
						try {
							JSONObject jo = new JSONObject(dataStr);
							ret = AppDetail.parseApp(jo);
						} catch (Exception jsonException) {
							Logger.logException(jsonException);
							// Malformed JSON gives null, the same result as no matching row.
							ret = null;
						}
					}
				}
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
	
	/**
	 * 获取本地已安装的所有theme数据
	 */
	public ArrayList getAllThemes() {
		SQLiteDatabase db = null;
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("installedPkg", installedPkgColumns, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String dataStr = getStringColumn(cursor, "theme_data");//返回Theme json数据字符串
					if (dataStr == null || "".equals(dataStr)) {
						continue;
					}
					// The inner try lets one bad row be logged and skipped while the loop goes on
					// with the rest.
					try {
						JSONObject jo = new JSONObject(dataStr);
						AppDetail app = AppDetail.parseApp(jo);
						if(app!=null){
							ProductInfo p = ProductInfo.fromRecord(app);
							if(p != null){
								list.add(p);
							}
						}
					} catch (Exception jsonException) {
						Logger.logException(jsonException);
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}

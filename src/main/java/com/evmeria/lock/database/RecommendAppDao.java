/*
 * Stores recommended apps in the recommend_apps table and converts between rows and
 * AppRecommendation objects, with booleans kept as 1 or 0 columns. cursorToApp and toValues are
 * the two directions of that mapping, so a column added to one needs the same name in the other.
 * Callers insert an entry once per package, flip its is_added flag through updateAddedFlags, which
 * posts a RecommendAppsChangedEvent, and read entries back by type or by the can_remove flag. Each
 * public method opens and closes its own database handle.
 */
package com.evmeria.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmeria.lock.model.AppRecommendation;
import com.evmeria.lock.util.Logger;
import com.ralvavex.main.event.RecommendAppsChangedEvent;

import java.util.ArrayList;

public class RecommendAppDao extends LockDatabaseHelper {
	
	/**
	 * Static, so it is shared by every instance; only getRecommendByType holds it, while
	 * insertRecommend locks on the instance instead.
	 */
	private static final Object LOCK = new Object();//多线程互斥锁
    
	public RecommendAppDao(Context context) {
		super(context);
	}
    
    /**
     * Call only with the cursor on a row; a stored 1 maps to true and any other number to false.
     */
    private AppRecommendation cursorToApp(Cursor cursor) {
        AppRecommendation a = new AppRecommendation();
        a.iconUrl = getStringColumn(cursor, "img_url");
        a.id = getIntColumn(cursor, "id");
        a.name = getStringColumn(cursor, "name");
        a.iconRes = getIntColumn(cursor, "img_id");
        a.downUrl = getStringColumn(cursor, "down_url");
        a.pkgName = getStringColumn(cursor, "pkgName");
        a.isLocal = getIntColumn(cursor, "is_local")==1;
        a.removable = (1 == getIntColumn(cursor, "can_remove")); 
        a.loaded = getIntColumn(cursor, "is_added")==1;
        a.type = getIntColumn(cursor, "type");
        a.rawJson = getStringColumn(cursor, "json_data");
        return a;
    }
    
    /**
     * Mirror of cursorToApp: each field goes to the same column that cursorToApp reads it from,
     * with booleans written as 1 or 0.
     */
    private ContentValues toValues(AppRecommendation app) {
        ContentValues values = new ContentValues();
        values.put("id", app.id);
        values.put("name", app.name);
        values.put("pkgName", app.pkgName);
        values.put("img_url", app.iconUrl);
        values.put("down_url", app.downUrl);
        values.put("img_id", app.iconRes);
        values.put("is_local", app.isLocal ? 1 : 0);
        values.put("can_remove", app.removable ? 1 : 0);
        values.put("is_added", app.loaded ? 1 : 0);
        values.put("type", app.type);
        values.put("json_data", app.rawJson);
        return values;
    }
    
    /**
     * 删除type为1的非本地推荐数据
     */
    public int deleteRemoteRecommended() {
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = getWritableDatabase();
            // Only rows that are both type 1 and not local go, so entries with is_local 1 survive;
            // returns the number deleted, or 0 on error.
            ret = db.delete("recommend_apps", "type=? AND is_local=?", new String[]{String.valueOf(1), "0"});
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }
    
    /**
     * 更新安装状态
     * @return 更新成功的条数
     */
    public int updateAddedFlags(ArrayList<AppRecommendation> apps) {
    	SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = getWritableDatabase();
            // Only is_added is written, matched by package name; the other columns keep their
            // values.
            for (int i = 0, size = apps.size(); i < size; i++) {
                AppRecommendation app = apps.get(i);
                if (app != null) {
                    ContentValues values = new ContentValues();
                    values.put("is_added", app.loaded ? 1 : 0);
                    int count = db.update("recommend_apps", values, "pkgName=?",
                            new String[]{String.valueOf(app.pkgName)});
                    // ret counts apps whose package matched at least one row, not total rows
                    // changed, so an app stored twice adds 1.
                    if (count > 0) {
                        ret++;
                    }
                }
            }
            // The event is posted whenever the list is non-empty, even if no row matched; a null
            // list throws at apps.size(), which is caught, so the method returns 0.
            if (apps.size() > 0) {
                de.greenrobot.event.EventBus.getDefault().post(new RecommendAppsChangedEvent());
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    	
    }
    
    /**
     * 插入推荐数据
     * @return 已存在时返回0,出错时返回-1
     */
	public synchronized long insertRecommend(AppRecommendation config) {
		SQLiteDatabase db = null;
		// -1 stays on an exception and is also what insert returns when it fails; a new row yields
		// its row id.
		long ret = -1;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			ContentValues values = toValues(config);
			cursor = db.query("recommend_apps",
					recommendAppsColumns, "pkgName=?",
					new String[]{String.valueOf(config.pkgName)}, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				// A package already present returns 0 and writes nothing; the finally block still
				// closes the cursor and database.
				return 0;
			} else {
				ret = db.insert("recommend_apps", "pkgName", values);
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
     * 获取推荐的APP列表
     * @param type 推荐类型
     * @param isLoaded 为true时只查询已添加的
     * @return 出错时返回null
     */
    public ArrayList<AppRecommendation> getRecommendByType(int type, boolean isLoaded) {
    	synchronized (LOCK) {
			SQLiteDatabase db = null;
			ArrayList<AppRecommendation> list = new ArrayList<AppRecommendation>();
			Cursor cursor = null;
			try {
				db = getReadableDatabase();
				// Example: type 2 with isLoaded false gives "type=?" with {"2"}; with isLoaded
				// true it gives "is_added=? AND type=?" with {"1","2"}, since the inner check is
				// always true in that branch.
				cursor = db.query("recommend_apps", recommendAppsColumns,
						isLoaded ? "is_added=? AND type=?" : "type=?",
						isLoaded ? new String[] { isLoaded ? "1" : "0",
								String.valueOf(type) } : new String[] { String
								.valueOf(type) }, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						AppRecommendation app = cursorToApp(cursor);
						if (app != null) {
							list.add(app);
						}
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
				// Unlike getFixedApps, an error here drops the rows read so far and returns null,
				// so callers must check for null.
				list = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return list;
		}
    }
    
    /**
     * 获取不可删除的的推荐app列表
     */
    public ArrayList<AppRecommendation> getFixedApps() {
        SQLiteDatabase db = null;
        ArrayList<AppRecommendation> list = new ArrayList<AppRecommendation>();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // can_remove=0 selects the entries that cannot be removed, across all types.
            cursor = db.query("recommend_apps", LockDatabaseHelper.recommendAppsColumns, "can_remove=0",
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppRecommendation app = cursorToApp(cursor);
                    if (app != null) {
                        list.add(app);
                    }
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取到的数据
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    
}

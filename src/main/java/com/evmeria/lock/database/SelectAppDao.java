/*
 * Keeps the set of selected apps as package names in the selectApps table. Each method opens its
 * own database through the inherited helper, does one insert, delete or query, and closes what it
 * opened in finally. Any exception is caught and logged, so callers get a default instead of an
 * error: nothing done, 0, false or an empty list. addIfAbsent checks and then inserts, using two
 * separate opens. Because pkgName is the primary key, SQLiteDatabase.insert returns -1 on a
 * duplicate rather than storing a second row.
 */
package com.evmeria.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.util.Logger;

import java.util.ArrayList;

/**
 * 为选中的app创建数据库
 */

public class SelectAppDao extends LockDatabaseHelper{

	private Context context = null;
	
	public SelectAppDao(Context context){
		super(context);
		this.context = context;
	}
	
	
	/**
	 * 清空选中应用
	 */
	public void clearSelectApps(){
		SQLiteDatabase db = null;
		try{
			db = getWritableDatabase();
			String whereClause = null ;
			String[] whereArgs = null;
			// A null whereClause deletes every row in the table.
			db.delete("selectApps", whereClause, whereArgs);
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(db != null){
				db.close();
			}
		}
	}
	
	
	/**
	 * 增加选中的应用
	 * @param appInfo
	 */
	public void addSelectApp(AppInfo appInfo){
		SQLiteDatabase db = null;
		try{
			db = getWritableDatabase();
			// nullColumnHack only matters when the values are empty, and here they always hold
			// pkgName.
			String nullColumnHack = "pkgName";
			ContentValues initialValues = toContentValues(appInfo);
			db.insert("selectApps", nullColumnHack, initialValues);
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(db != null){
				db.close();
			}
		}
	}
	
	
	/**
	 * 返回选中应用的数目
	 * @return 
	 */
	public int countSelectApps(){
		SQLiteDatabase db = null;
		Cursor cur = null;
		int count = 0;
		try{
			db = getReadableDatabase();
			String table = "selectApps";
			String[] columns = selectAppsColumns;
			
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cur = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if(cur != null){
				// The rows are counted by stepping through each one; an empty table gives 0.
				while(cur.moveToNext()){
					count ++;
				}
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cur != null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		return count;
	}
	
	
	/**
	 * 当前应用是否添加
	 * @param appInfo
	 * @return
	 */
	public boolean isSelectApp(AppInfo appInfo){
		SQLiteDatabase db = null;
		Cursor cur = null;
		try{
			db = getReadableDatabase();
			String table = "selectApps";
			String[] columns = selectAppsColumns;
			
			String selection = selectAppsColumns[0] + "=?";
			// The package name is bound as an argument, so it needs no quoting or escaping.
			String[] selectionArgs = { appInfo.packageName };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cur = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if(cur != null){
				if(cur.moveToNext()){
					// Returning inside try still runs finally, so both the database and the cursor
					// get closed.
					return true;
				}
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(db != null){
				db.close();
			}
			if(cur != null){
				cur.close();
			}
		}
		return false;
		
	}
	
	
	/**
	 * 以ArrayList的方式获得选中的列表
	 * @return
	 */
	public ArrayList getSelectApps(){
		SQLiteDatabase db = null;
		// A raw list that holds package-name Strings, not AppInfo objects.
		ArrayList list = new ArrayList();
		Cursor cur = null;
		try{
			db = getReadableDatabase();
			String table = "selectApps";
			String[] columns = selectAppsColumns;
			
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cur = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if(cur != null){
				while(cur.moveToNext()){
					String pkgName = getStringColumn(cur, "pkgName");
					list.add(pkgName);
				}
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cur != null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		
		return list;
	}
	
	
	/**
	 * 当该应用没有被选中时，添加
	 * @param appInfo
	 */
	public void addIfAbsent(AppInfo appInfo){
		// isSelectApp also returns false when the query throws, in which case the insert is still
		// attempted.
		if(!isSelectApp(appInfo)){
			addSelectApp(appInfo);
		}
	}
	
	
	
	/**
	 * 将AppInfo转对应的ContentValues对象
	 * @param appInfo
	 * @return
	 */
	public ContentValues toContentValues(AppInfo appInfo){
		ContentValues cv = new ContentValues();
		// Only the package name is stored; no other AppInfo field is written.
		cv.put(selectAppsColumns[0], appInfo.packageName);
		return cv;
	}
	
}

/*
 * Owns the SQLite database named lock, at schema version 20, along with the column-name arrays the
 * DAO subclasses use. onCreate builds seven tables from these arrays plus inline type strings.
 * onUpgrade drops all seven and calls onCreate again, so any version change throws away stored
 * data. The getXColumn helpers read one value, by column name, from the cursor's current row.
 */
package com.evmeria.lock.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockDatabaseHelper extends SQLiteOpenHelper {

	
	/**
	 * These arrays serve both as query projections and as the column names in onCreate. Renaming
	 * an entry changes new databases but not existing ones until the version is raised.
	 */
	public static String[] selectAppsColumns = {
		"pkgName"
	};
	
	
	public static String[] statusColumns = {
		
		"name","value","data"
	};
	
	public static String[] tabInfoColumns = {
		"title","action","type","url","rank","new","label"
	};
	
	public static String[] installedPkgColumns = {
		"pkgName","pkgTime","theme_data","flag"
	};
	
	public static String[] eventTempColumns = {
		"dbid","type","connect_id","iscommit","time"
	};
	
	public static String[] recommendAppsColumns = {
		"pkgName","id","name","img_url","img_id","down_url","is_local","can_remove","is_added","type","update_time","json_data"
	};
	
	/**
	 * Raising the version passed here is what triggers onUpgrade, which wipes every table.
	 */
	public LockDatabaseHelper(Context context) {
		// 使用lock作为database的名字
		super(context, "lock", null, 20);
	}

	/**
	 * 获得类型为String的列
	 * @param cur
	 * @param columnName
	 * @return
	 */
	public String getStringColumn(Cursor cur,String columnName){
		// getColumnIndex returns -1 for a name outside the cursor's projection, so the column must
		// be one that was queried, and the cursor must sit on a row.
		return cur.getString(cur.getColumnIndex(columnName));
	}
	
	/**
	 * 获得类型为int的列
	 * @param cur
	 * @param columnName
	 * @return
	 */
	public int getIntColumn(Cursor cur,String columnName){
		return cur.getInt(cur.getColumnIndex(columnName));
	}
	
	
	/**
	 * 获得类型为long的列
	 * @param cur
	 * @param columnName
	 * @return
	 */
	public long getLongColumn(Cursor cur,String columnName){
		return cur.getLong(cur.getColumnIndex(columnName));
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 创建已选中应用的数据库(只需要pkgName)
		 * 
		 * @param : pkgName
		 */
		
		String table = "selectApps";
		// This type is reused for pkgName in recommend_apps, so both tables are keyed by package
		// name.
		String pkgName_data_type = "varchar(100) primary key";
		String createSelectAppsSQLStmt = "create table " + table + "("
			+ selectAppsColumns[0] + " " + pkgName_data_type + ")";
		
		db.execSQL(createSelectAppsSQLStmt);
		
		/**
		 * 创建theme的数据库
		 * @param : theme_id
		 */
		table = "themeApply";
		String id_column_name = "theme_id";
		String id_data_type = "integer primary key";
		String createThemeSQLStmt = "create table " + table + "("
			+ id_column_name + " " + id_data_type + ")";
		
		db.execSQL(createThemeSQLStmt);
		
		/**
		 * 创建安装应用数据库
		 * @param : db_id , pkgName , pkgTime , theme_data , flag
		 */
		table = "installedPkg";
		id_column_name = "db_id";
		id_data_type = "integer primary key autoincrement ";
		String svpn_data_type = "varchar(100) ";
		String ctime_data_type = "integer ";
		String ctdata_data_type = "varchar(1000) ";
		String ctflag_data_type = "integer";
		String createInstalledPkgSQLStmt = "create table " + table + "("
			+ id_column_name + " " + id_data_type + "," 
			+ installedPkgColumns[0] + " " + svpn_data_type + ", " 
			+ installedPkgColumns[1] + " " + ctime_data_type + ", " 
			+ installedPkgColumns[2] + " " + ctdata_data_type + ", " 
			+ installedPkgColumns[3] + " " + ctflag_data_type + ")";
		
		db.execSQL(createInstalledPkgSQLStmt);
		
		
		
		/**
		 * 创建用户事件统计数据库
		 * @param : dbid type connect_id iscommit time
		 */
		table = "event_temp";
		// dbid is named through id_column_name; only entries 1 to 4 of eventTempColumns are read
		// below.
		id_column_name = "dbid";
		id_data_type = "integer primary key autoincrement ";
		String ectype_data_type = "integer ";
		String ectconnectid_data_type = "integer ";
		String ectiscommit_data_type = "integer ";
		String ctctime_data_type = "integer";
		String createEventTempSQLStmt = "create table " + table + "("
			+ id_column_name + " " + id_data_type + "," 
			+ eventTempColumns[1] + " " + ectype_data_type + ", " 
			+ eventTempColumns[2] + " " + ectconnectid_data_type + ", " 
			+ eventTempColumns[3] + " " + ectiscommit_data_type + ", " 
			+ eventTempColumns[4] + " " + ctctime_data_type + ")";
		
		db.execSQL(createEventTempSQLStmt);
		
		/**
		 * 创建推荐应用的数据库
		 * @param : pkgName,img_url,id,name,down_url,is_local,can_remove,is_added,img_id,type,update_time,json_data
		 */
		table = "recommend_apps";
		String raid_data_type = "integer ";
		String raimg_data_type = "varchar(200) ";
		String raName_data_type = "varchar(100) ";
		String raurl_data_type = "varchar(200) ";
		String raislocal_data_type = "integer ";
		String racanremove_data_type = "integer ";
		String raisadded_data_type = "integer ";
		String raimgid_data_type = "integer ";
		String ratype_data_type = "integer";
		String raupdate_data_type = "integer ";
		String rajsondata_data_type = "varchar(500)";
		
		// The columns appear in a different order from recommendAppsColumns (3 before 1 and 2, 4
		// after 8), so rows should be read by column name, as the getXColumn helpers do, not by
		// array position.
		String createRecommendAppsSql = "create table " + table + "("
			+ recommendAppsColumns[0] + " " + pkgName_data_type + " , "
			+ recommendAppsColumns[3] + " " + raimg_data_type + ", " 
			+ recommendAppsColumns[1] + " " + raid_data_type + ", " 
			+ recommendAppsColumns[2] + " " + raName_data_type + "," 
			+ recommendAppsColumns[5] + " " + raurl_data_type + ", " 
			+ recommendAppsColumns[6] + " " + raislocal_data_type + "," 
			+ recommendAppsColumns[7] + " " + racanremove_data_type + "," 
			+ recommendAppsColumns[8] + " " + raisadded_data_type + "," 
			+ recommendAppsColumns[4] + " " + raimgid_data_type + ", " 
			+ recommendAppsColumns[9] + " " + ratype_data_type + "," 
			+ recommendAppsColumns[10] + " " + raupdate_data_type + "," 
			+ recommendAppsColumns[11] + " " + rajsondata_data_type + ")";
		
		db.execSQL(createRecommendAppsSql);
		
		/**
		 * 创建全局状态参数
		 * @param : name,value,data
		 */
		table = "status";
		String status_name_data_type = "varchar(100) primary key";
		String status_value_data_type = "varchar(100) ";
		String status_data_data_type = "varchar(100)";
		
		String createStatusSql = "create table " + table + "("
				+ statusColumns[0] + " " + status_name_data_type + " , "
				+ statusColumns[1] + " " + status_value_data_type + ", " 
				+ statusColumns[2] + " " + status_data_data_type + ")";
		
		db.execSQL(createStatusSql);
		
		/**
		 * 存储标签栏对应的信息
		 * @param : label , action , type , url , rank , new , title
		 */
		table = "tab_info";
		String tab_label_data_type = "varchar(100) primary key";
		String tab_action_data_type = "integer ";
		String tab_type_data_type = "varchar(20) ";
		String tab_url_data_type = "varchar(200) ";
		String tab_rank_data_type = "integer ";
		String tab_new_data_type = "integer ";
		String tab_title_data_type = "varchar(100)";
		
		// label (index 6) is the primary key and comes first; title (index 0) comes last.
		String createTabSql = "create table " + table + "("
				+ tabInfoColumns[6] + " " + tab_label_data_type + " , "
				+ tabInfoColumns[1] + " " + tab_action_data_type + ", " 
				+ tabInfoColumns[2] + " " + tab_type_data_type + ", " 
				+ tabInfoColumns[3] + " " + tab_url_data_type + "," 
				+ tabInfoColumns[4] + " " + tab_rank_data_type + "," 
				+ tabInfoColumns[5] + " " + tab_new_data_type + ", " 
				+ tabInfoColumns[0] + " " + tab_title_data_type + ")";
		
		db.execSQL(createTabSql);
		
		

	}

	/**
	 * 数据库更新时会调用的方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/**
		 * 删除所有表，再创建新的数据库
		 */
		
		String dropSelectAppsSQLStmt = "drop table if exists selectApps";
		// "if exists" lets the upgrade run even when a table is missing. The schema has no foreign
		// keys, so the drop order does not matter.
		db.execSQL(dropSelectAppsSQLStmt);
		
		String dropThemeSQLStmt = "drop table if exists themeApply";
		db.execSQL(dropThemeSQLStmt);
		
		String dropInstalledPkgSQLStmt = "drop table if exists installedPkg";
		db.execSQL(dropInstalledPkgSQLStmt);
		
		String dropEventTempSQLStmt = "drop table if exists event_temp";
		db.execSQL(dropEventTempSQLStmt);
		
		String dropRecommendAppsStmt = "drop table if exists recommend_apps";
		db.execSQL(dropRecommendAppsStmt);
		
		String dropStatusStmt = "drop table if exists status";
		db.execSQL(dropStatusStmt);
		
		String dropTabInfoStmt = "drop table if exists tab_info";
		db.execSQL(dropTabInfoStmt);
		
		// Reusing onCreate keeps the two methods in step. A table added to onCreate must also be
		// dropped above, or its create statement fails on upgrade because the table already
		// exists.
		onCreate(db);
		
	}

}

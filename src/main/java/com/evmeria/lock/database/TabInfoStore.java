/*
 * Persists a list of Tab records in the tab_info table through the helper's databases, closing the
 * database after each call. loadTabs returns every row sorted in Tab's natural order, markAsRead
 * clears the new flag for one label, and saveTabs replaces the whole table in one transaction,
 * carrying each tab's highlighted flag over by name. toContentValues and fromCursor map the same
 * fields to and from the same columns. Exceptions are logged rather than thrown to the caller.
 */
package com.evmeria.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmeria.lock.model.Tab;
import com.evmeria.lock.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TabInfoStore extends LockDatabaseHelper {

    public TabInfoStore(Context context){
        super(context);
    }

    public ArrayList loadTabs(){
        ArrayList tabList=new ArrayList();
        SQLiteDatabase db=null;
        Cursor cur=null;
        try {
            db=getReadableDatabase();
            cur=db.query("tab_info", tabInfoColumns, null, null, null, null, null);
            if(cur!=null){
                while(cur.moveToNext()){
                    Tab tab= fromCursor(cur);
                    if(tab!=null){
                        tabList.add(tab);
                    }
                }
            }
            // Tab must be Comparable; on any exception the list built so far is returned after
            // logging.
            Collections.sort(tabList);
        }catch(Exception ex){
            Logger.logException(ex);
        }finally{
            if(cur!=null){
                cur.close();
            }
            if(db!=null){
                db.close();
            }
        }
        return tabList;
    }

    public void markAsRead(String label){
        String where="label=?";
        SQLiteDatabase db=null;
        try {
            db=getWritableDatabase();
            ContentValues cv=new ContentValues();
            cv.put("new",0);
            // If no row matches the label, the table is left unchanged.
            db.update("tab_info", cv, where, new String[]{label});
        }catch(Exception e){
            Logger.logException(e);
        }finally{
            if(db!=null){
                db.close();
            }
        }
    }

    public synchronized void saveTabs(ArrayList tabList){
        // Null or empty input leaves the stored tabs in place, so this method never empties the
        // table.
        if(tabList==null||tabList.size()==0){
            return;
        }
        SQLiteDatabase db=null;
        try {
            db=getWritableDatabase();
            db.beginTransaction();
            HashMap<String,Tab> map=new HashMap<String, Tab>();
            // Old rows are read inside the transaction and before the delete, so their highlighted
            // flags survive the rewrite.
            Cursor cur= db.query("tab_info",tabInfoColumns,null,null,null,null,null);
            if(cur!=null){
                while(cur.moveToNext()){
                    Tab tab=fromCursor(cur);
                    if(tab!=null){
                        map.put(tab.name,tab);
                    }
                }
                cur.close();
            }
            db.delete("tab_info", null, null);
            for(int i=0,size=tabList.size();i<size;i++){
                Tab tab=(Tab)tabList.get(i);
                // Changes the caller's Tab objects: a name already stored keeps its old flag, and
                // a name not seen before is marked highlighted.
                if(map.containsKey(tab.name)){
                    Tab oldTab=map.get(tab.name);
                    ((Tab)tabList.get(i)).highlighted=oldTab.highlighted;
                } else {
                    ((Tab)tabList.get(i)).highlighted=true;
                }
                db.insert("tab_info","title", toContentValues((Tab) tabList.get(i)));
            }
            // Without this mark endTransaction rolls back, so a failure partway through restores
            // the old rows.
            db.setTransactionSuccessful();
        }catch(Exception e){
            Logger.logException(e);
        }finally {
            if(db!=null){
                db.endTransaction();
                db.close();
            }
        }
    }

    private ContentValues toContentValues(Tab tab){
        ContentValues cv=new ContentValues();
        cv.put("title",tab.title);
        cv.put("action",tab.showType);
        cv.put("type",tab.type);
        cv.put("url",tab.url);
        cv.put("rank",tab.rank);
        // Stored as 1 or 0; fromCursor reads only 1 as true.
        cv.put("new",tab.highlighted?1:0);
        cv.put("label",tab.name);
        return cv;
    }

    private Tab fromCursor(Cursor cur){
        Tab tab=new Tab();
        tab.title=getStringColumn(cur,"title");
        tab.showType=getIntColumn(cur,"action");
        tab.type=getStringColumn(cur,"type");
        tab.url=getStringColumn(cur,"url");
        tab.rank=getIntColumn(cur,"rank");
        tab.highlighted=getIntColumn(cur,"new")==1;
        tab.name=getStringColumn(cur,"label");
        return tab;
    }

}

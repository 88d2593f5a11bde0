/*
 * Reads and writes small settings in two stores: named SharedPreferences files, and rows with key
 * and value columns held by DataProvider and reached through the ContentResolver. The class keeps
 * no state, and every SharedPreferences method opens the named file itself, in multi-process mode
 * on API 11 and above and private mode below. Writes end with commit, so they are stored before
 * the method returns. The provider pair, insertValue and getValueFromProvider, print and swallow
 * every exception, so a failed write is silent and a failed read looks like a missing key.
 */
package com.evmeria.lock.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Build;

import com.evmeria.lock.provider.DataProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PrefsHelper {

    /**
     * Returns the value of the first row matching the key, or null when none matches or the query
     * fails; the cursor is closed before returning.
     */
    public static String getValueFromProvider(Context context, String key) {
        String value = null;
        Cursor cr = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selection = "key=?";
            String[] selectionArgs = new String[] { key };
            // A null projection returns every column; the key is bound through selectionArgs, so a
            // key containing quotes needs no escaping.
            cr = resolver.query(DataProvider.CONTENT_URI, null, selection, selectionArgs, null);
            // The break makes the body run at most once, so with several rows for one key only the
            // first row the provider returns is read; a null cursor skips the loop and leaves
            // value null.
            while (cr != null && cr.moveToNext()) {
                value = cr.getString(cr.getColumnIndex("value"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }

        return value;
    }

    public static void removePref(Context context, String prefsName, String key) {
        SharedPreferences prefs = null;
        // GINGERBREAD_MR1 is API 10, so this branch covers API 11 and above, where
        // MODE_MULTI_PROCESS makes the file be re-read when another process of the app has changed
        // it; every method here repeats the same branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously and returns whether it succeeded; that result is dropped, so
        // callers cannot tell whether the removal was stored.
        editor.commit();
    }

    public static void putIntPref(Context context, String prefsName, String key, int value) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLongPref(Context context, String prefsName, String key, long value) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    public static void putStringPref(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String prefsName, String key, boolean value) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putIntMap(Context context, String prefsName,java.util.Map map){
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        // Every key must be a String and every value an Integer; another type throws
        // ClassCastException and a null value throws NullPointerException, and since both happen
        // before commit, no entry of the map is written.
        Set keySet = map.keySet();
        Iterator it = keySet.iterator();
        while(it.hasNext()){
            String key = (String) it.next();
            int value = ((Integer)map.get(key)).intValue();
            editor.putInt(key, value);
        }
        // All entries are saved in one commit, so readers see either the whole map or none of it;
        // an empty map commits no change.
        editor.commit();
    }
    
    public static int getIntPref(Context context, String prefsName, String key, int defValue) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        // defValue is returned only when the key is absent; a key stored with another type, for
        // example through putStringPref, makes getInt throw ClassCastException, which is not
        // caught here.
        return prefs.getInt(key, defValue);
    }

    public static long getLongPref(Context context, String prefsName, String key, long defValue) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getLong(key, defValue);
    }

    /**
     * Returns the file opened with the same mode rule, for callers that need more of the
     * SharedPreferences API than the typed helpers give.
     */
    public static SharedPreferences getPrefs(Context context, String prefsName) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getStringPref(Context context, String prefsName, String key, String defValue) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static void insertValue(Context context, String key, String value) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            // The key and value columns match the ones getValueFromProvider selects on and reads;
            // whether a second insert for a key replaces the first row is decided by DataProvider.
            resolver.insert(DataProvider.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBooleanPref(Context context, String prefsName, String key, boolean defValue) {
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }
}

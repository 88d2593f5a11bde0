/*
 * Keeps string settings in two places at once: a private SharedPreferences file and a Java
 * properties file of the same name in a directory on external storage, with every value passed
 * through AesCipher before storing and after reading. saveConfig writes both copies; getConfig
 * reads the preference copy first and, when it is missing or empty, reads the external file and
 * copies a non-empty result back into preferences. Cipher, file and storage failures are logged
 * through Logger and never thrown to the caller.
 */
package com.evmeria.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyStore {

    private static String readEncryptedPref(Context context, String storeFileName, String key){
        SharedPreferences prefs = context.getSharedPreferences(storeFileName, Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value != null) {
            try {
                value = decrypt(value);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return value;
    }
    
    /**
     * @param sdcardStoreFileName property file name
     * @param pref preference node name
     * @param path path on sdcard to store property file
     */
    public static String getConfig(Context context, String sdcardStoreFileName, String pref, String path){
        String result = readEncryptedPref(context, sdcardStoreFileName, pref);
        // An empty string counts as missing, so a saved empty value is looked up again in the
        // external file on each call.
        if (result == null || result.equals("")){
            result = readFromFile(context, sdcardStoreFileName, pref, path);
            // Only non-empty file values are copied back, so a key absent from both stores causes
            // a file read on every call.
            if(!Tools.isEmpty(result))
                savePref(context, sdcardStoreFileName, pref, result);
        }
        return result;
    }
    
    /**
     * When AesCipher throws, the input is returned unchanged and is stored as given.
     */
    private static String encrypt(String value) {
		try {
			value = AesCipher.encrypt("YOUR_CIPHER_KEY", value);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		}
		return value;
	}
    
    private static Properties loadProperties(File file) {
        try {
            // A missing file or a failed load gives null rather than an empty Properties object.
            if(file != null && file.exists()){
                FileInputStream fis = new FileInputStream(file);
                Properties p = new Properties();
                p.load(fis);
                fis.close();
                
                return p;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        
        return null;
    }
    
    public static void saveConfig(Context context, String sdcardStoreFileName, String pref, String value, String path){
        // Preferences are written first, so the value still reaches them when external storage is
        // not mounted and the file step does nothing.
        savePref(context, sdcardStoreFileName, pref, value);
        saveToFile(context, sdcardStoreFileName, pref, value, path);
    }

    private static void storeProperties(Properties p, File file) {
        try {
                FileOutputStream fos = new FileOutputStream(file);
                // store rewrites the whole file from p, so every key loaded earlier must still be
                // in p to survive.
                p.store(fos, null);
                fos.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    
    private static File getSdcardFile(Context context, String sdcardStoreFileName, String path){
        try{
            if(StorageUtil.isExternalStorageMounted()) {
                // With path cfg and file name app.properties the result is the external storage
                // root followed by /cfg/app.properties; the directory and an empty file are
                // created if missing, and null is returned when storage is not mounted or creation
                // throws.
                String dir= android.os.Environment.getExternalStorageDirectory()+"/"+path+"/";
                String file =dir+sdcardStoreFileName;
                File sddir = new File(dir);
                 if (!sddir.exists()) {
                       sddir.mkdirs();
                 }
                File fileDir = new File(file);
                if (!fileDir.exists()) {
                    fileDir.createNewFile();
                }
                return fileDir;
            }
        } catch(Exception e){
            Logger.logException(e);
        }
        return null;
    }
    
    private static String decrypt(String value) {
		try {
			// A value that fails to decrypt, such as one stored unchanged by encrypt, is returned
			// as read.
			value = AesCipher.decrypt("YOUR_CIPHER_KEY", value);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		}
		return value;
	}
    
    private static void savePref(Context context, String storeFileName, String key, String value){
        SharedPreferences prefs = context.getSharedPreferences(storeFileName, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        if (value != null) {
            try {
                value = encrypt(value);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // A null value reaches putString as null, which removes the key from SharedPreferences.
        editor.putString(key, value);
        editor.commit();
    }
    
    private static void saveToFile(Context context, String sdcardStoreFileName, String key, String value, String path){
        try {
            File f = getSdcardFile(context, sdcardStoreFileName, path);
            if(f != null && f.exists()){
                Properties p = loadProperties(f);
                
                if (value != null) {
                    try {
                        value = encrypt(value);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                // A null value removes the key from the file, matching savePref; if loadProperties
                // returned null this line throws, the outer catch logs it, and the file is left
                // unchanged.
                if (value != null) {
                    p.setProperty(key, value);
                } else {
                    p.remove(key);
                }
                storeProperties(p, f);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    
    private static String readFromFile(Context context, String sdcardStoreFileName, String key, String path){
        try {
            File f = getSdcardFile(context, sdcardStoreFileName, path);
            if (f != null && f.exists()) {
                Properties p = loadProperties(f);

                String str = p.getProperty(key);
                if (str != null) {
                    try {
                        str = decrypt(str);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                // Null comes back when the key is absent, the file cannot be reached, or loading
                // failed.
                return str;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }
}

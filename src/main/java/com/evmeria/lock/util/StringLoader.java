/*
 * Looks up display strings by id for a package and the current locale code, layering three
 * sources: an encrypted strings file found through Tools.getStringsFile, the package asset
 * strings/strings-<code>.xml, and the default strings/strings.xml. Each source is parsed by
 * parseStringsXml into an id-to-text HashMap and kept in one of three static caches keyed by
 * package name plus locale code, so a source is read once per package and locale. getInstance must
 * run before any lookup, because lookups read the context it stores.
 */
package com.evmeria.lock.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.evmeria.lock.biz.StringXmlManager;
import com.evmeria.lock.data.AppGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class StringLoader {
    private static StringLoader instance = null;
    /**
     * Replaced on every getInstance call, so all lookups use the context of the latest caller.
     */
    private static Context appContext;
    
    /**
     * packageCache holds maps from the encrypted strings file, localeCache from the locale asset
     * file and fallbackCache from the default asset file; all three use localeKey as key.
     */
    private static final HashMap packageCache = new HashMap();
    private static final HashMap localeCache = new HashMap();
    private static final HashMap fallbackCache = new HashMap();
    
    private StringLoader(){
    	
    }
    
    public static StringLoader getInstance(Context context){
    	if(instance == null)
    		instance = new StringLoader();
    	appContext = context;
    	return instance;
    }
    
    /**
     * Returns the language code, except that Chinese outside mainland China maps to tw: zh_CN
     * gives zh, zh_TW and zh_HK give tw, en_US gives en.
     */
    public static String getLocaleCode() {
        String code=Locale.getDefault().getLanguage();
        
        if(code.equals("zh")){
        	if(!Locale.getDefault().getCountry().equalsIgnoreCase("cn")){
        		code="tw";
        	}
        }
        return code;
    }
    
    /**
     * 
     * @param id for string to lookup
     * @param packageName internal use only
     */
    private final String lookupString(String id, String packageName, String locale) {
        String result = null;
        HashMap map = null;

        String mapKey = localeKey(packageName);
        if (localeCache.containsKey(mapKey)) {
            map = (HashMap) localeCache.get(mapKey);
        }
        
        if (map == null) {
            try {
                map = loadStringMap(id, packageName, locale);
                // Only a map with entries is cached, so a package with no usable asset file is
                // read again on every call.
                if(map != null && !map.isEmpty())
                    localeCache.put(mapKey, map);
            } catch (Exception e){
            	Logger.logException(e);
            }
        }

        if(map != null)
        	result = (String) map.get(id);
        
        return result;
    }
    
    private final HashMap loadStringsFile(File file){
        HashMap hashMap = null;

        try {
            FileInputStream fis = new FileInputStream(file);
            hashMap = parseStringsXml(fis, true);
            // A file that parses to nothing is deleted so later lookups do not retry it; if
            // opening the file throws, it is kept and null is returned.
            if(hashMap == null || hashMap.isEmpty())
            	file.delete();
        } catch (Exception e){
        	Logger.logException(e);
        }
        
        return hashMap;
    }
    
    /**
     * Accepts two element forms: a name attribute with the text as element content, or name and
     * value both as attributes in either order. A failing event ends parsing with the entries read
     * so far; a parser that cannot be set up gives null.
     */
    private final HashMap parseStringsXml(InputStream is, boolean isEncrypt) {
        String id = "";
        String value = null;
        int evtType;
        // set when a name attribute came without a value; the value then follows as element text
        boolean waitingText = false;

        if (isEncrypt) {
            is = CipherFileUtil.decryptStream(appContext, is, "YOUR_STREAM_KEY");
        }

        HashMap hashMap = new HashMap();
        try{
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "utf-8");// 为Pull解析器设置要解析的XML数据
            evtType = parser.getEventType();
            
            /**
             * <?xml version="1.0" encoding="utf-8"?>
             *     <resources>
             *         <string name="app_name">App name Here</string>
             *         <string name="hello_world">Hello world</string>
             *     </resources>
             */
            parseLoop:
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName;
                int i;
                
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    try{
	                    int attrCount = parser.getAttributeCount();
	                    // A name with no value yet sets waitingText so the next TEXT event
	                    // supplies the value; for a string element with name a and value b as
	                    // attributes, the name sets id to a, then the value attribute finds id set
	                    // and stores a to b.
	                    for (i = 0; i < attrCount; i++){
	                        tagName = parser.getAttributeName(i);
	                        if (tagName.equals("name")){
	                            id = parser.getAttributeValue(i);
	                            if (value != null){
	                                hashMap.put(id, value);
	                                break;
	                            }
	                            waitingText = true;
	                        } else if (tagName.equals("value")){
	                            value = parser.getAttributeValue(i);
	                            if (id != null){
	                                hashMap.put(id, value);
	                                break;
	                            }
	                            waitingText = true;
	                        }
	                    }
                    } catch (Exception e){
                    	e.printStackTrace();
                    	break parseLoop;
                    }
                    break;
                    
                case XmlPullParser.END_TAG:
                    // Clearing id and value at each closing tag keeps one element's attributes
                    // from pairing with the next one, and stops whitespace between elements being
                    // read as a value.
                    id = value = null;
                    waitingText = false;
                    break;
                    
                case XmlPullParser.TEXT:
                    try{
	                    if (waitingText && id != null){
	                        value = parser.getText();
	                        // Each #2 becomes two newlines, so Line1#2Line2 turns into Line1, a
	                        // blank line, then Line2.
	                        if (value.contains("#2")) {
	                            value = value.replaceAll("#2", "\n\n");
	                        }
	                        hashMap.put(id, value);
	                    }
                    } catch (Exception exc){
                    	exc.printStackTrace();
                    	break parseLoop;
                    }
                    break;
                }
                
                try {
                    evtType = parser.next();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This break is outside the switch, so it ends the loop and keeps the entries
                    // read so far.
                    break;
                }
            }
        } catch (Exception ex) {
        	Logger.logException(ex);
        	hashMap = null;
		} finally {
			try {
				if(is != null)
				    is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
			    // Runs after every parse, encrypted or not, deleting any decode temp file
			    // CipherFileUtil reports.
			    File decodeFile = CipherFileUtil.getDecodeTempFile();
			    if(decodeFile != null && decodeFile.exists())
			        decodeFile.delete();
			} catch(Exception dex) {
				dex.printStackTrace();
			}
		}
        
        return hashMap;
    }
    
    private String localeKey(String packageName) {
        // With package app.demo and a zh_HK locale the key is app.demo_tw.
        return packageName + "_" + getLocaleCode();
    }
    /**
     * 
     * @param id for string to lookup
     * @return string if found, null if not
     */
    private final String getFallbackString(String id, String packageName) {
        String result = null;

        String mapKey = localeKey(packageName);
        
        HashMap map = null;
        if (fallbackCache.containsKey(mapKey)) {
            map = (HashMap) fallbackCache.get(mapKey);
        }
        
        if(map == null){
	        try {
	            // A null locale makes loadStringMap open strings/strings.xml directly; the result
	            // is still cached per locale code, so each locale keeps its own copy of that file.
	            map = loadStringMap(id, packageName, null);
	            if(map != null && !map.isEmpty())
	                fallbackCache.put(mapKey, map);
	        } catch (Exception e){
	        	Logger.logException(e);
	        }
        }
        
        if(map != null)
        	result = (String)map.get(id);
        
        return result;
    }
    
    /**
     * 
     * @param id for string to lookup
     * @param packageName internal use only
     */
    private HashMap loadStringMap(String id, String packageName, String locale){
    	HashMap map = null;
    	
    	Resources res = AppGlobals.appContext.getResources();
    	AssetManager assetMgr = null;
    	InputStream is = null;
    	
    	try {
    	    // For another package, createPackageContext throws when it is not installed; assetMgr
    	    // then stays null, the retry below fails as well, and null is returned.
    	    if(packageName.equals(appContext.getPackageName())){
    	        assetMgr = res.getAssets();
    	    }else{
    	        Context remContext = appContext.createPackageContext(packageName, 0);
                if (remContext != null)
                    assetMgr = remContext.getAssets();
    	    }
            
            is = assetMgr.open(locale != null ? "strings/strings-" + locale + ".xml" : "strings/strings.xml");
        } catch (Exception ex) {
            // Reached when the locale file cannot be opened, so a missing strings-<code>.xml falls
            // back to the default file.
            try {
                is = assetMgr.open("strings/strings.xml");
            } catch (Exception eex) {
            	
            }
        }
        
        try {
            if (is != null)
                map = parseStringsXml(is, false);
        } catch (Exception e) {
        	Logger.logException(e);
        }
        
        return map;
    }
    
    public final String getString(String id) {
    	String packageName = appContext.getPackageName();
    	return getStringFromPackage(packageName, id);
    }
    
    /**
     * 
     * @param id string key
     * @param packageName package name
     * @return string result u'r looking for, null if not found
     */
    public final String getStringFromPackage(String packageName, String id) {
        String value = null;

        String locale = getLocaleCode();
        String mapKey = localeKey(packageName);

        HashMap hashMap = null;
        
        // The encrypted-file cache wins; otherwise an asset map already in localeCache for this
        // key is used, and later lookups write their results into that same map.
        if(packageCache.containsKey(mapKey))
            hashMap = (HashMap) packageCache.get(mapKey);
        else if(localeCache != null && !localeCache.isEmpty())
        	hashMap = (HashMap) localeCache.get(mapKey);
        
        if (hashMap == null) {
            hashMap = new HashMap();
            // With no cached map, the encrypted file for this package and locale is tried; if it
            // is absent, StringXmlManager is asked to load strings and this call continues with an
            // empty map.
            File file = Tools.getStringsFile(packageName, locale);
            if (file != null && file.exists()) {
                hashMap = loadStringsFile(file);
            } else{
            	StringXmlManager.getInstance(appContext).loadStringXmlIfNeeded();
            }
            
            if (hashMap != null && !hashMap.isEmpty()){
                packageCache.put(mapKey, hashMap);
                value = (String)hashMap.get(id);
            }else {
            	// An empty map is cached even when nothing loaded, so later calls skip the file
            	// and go to the asset lookups; a file that gave no entries is deleted.
            	hashMap = new HashMap();
            	packageCache.put(mapKey, hashMap);
                if(file != null && file.exists())
                	file.delete();
                value = lookupString(id, packageName, locale);
            }
        }else {
        	value = (String)hashMap.get(id);
        }
       
        // Empty text counts as missing. The looked-up value is stored in the chosen map so a found
        // text is served from it next time; a stored null still triggers the lookup again.
        if(value == null || "".equals(value)) {
        	value = lookupString(id, packageName, locale);
        	if(hashMap != null)
        	    hashMap.put(id, value);
        }
        
        // fall back to the default strings file of the package
        if (value == null) {
            value = getFallbackString(id, packageName);
        }
        
        return value;
    }
    
    /**
     * get array of string of given resource id
     * @param resId resource id
     * @return array of string at resource id
     */
    public final String[] getStringArray2(int resId) {
        // Each entry of the array resource is treated as a string id and resolved through
        // getString; the result has the same length and holds null where no source knows the id.
        String[] strs = AppGlobals.appContext.getResources().getStringArray(resId);
        int len = strs.length;
        String[] localStrs = new String[len];
        for(int i = 0; i < len; i++)
            localStrs[i] = getString(strs[i]);
        return localStrs;
    }

    public void clearCache() {
        // fallbackCache is not cleared, so default-file maps already loaded stay in use.
        packageCache.clear();
        localeCache.clear();
    }
}

/*
 * Loads typefaces from the app's assets and caches each one by asset path for the whole process.
 * The check and the load both run while holding the cache lock, so concurrent callers for one path
 * load it only once and share the instance.
 */
package com.tools.ui.cover;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceManager {
    private static final String TAG = "TypefaceManager";

    // the cache of typefaces
    private static final Hashtable cache = new Hashtable();


    public static Typeface get(Context c, String assetPath) {
        synchronized (cache) {
            Typeface t;
            // A null assetPath throws here, since Hashtable rejects null keys.
            if (cache.containsKey(assetPath)) {
                t = ((Typeface) cache.get(assetPath));
            } else {

                try {
                    t = Typeface.createFromAsset(c.getAssets(), assetPath);

                    // We cache the typeface so it will be available next time
                    cache.put(assetPath, t);

                } catch (Exception e) {
                    System.out.print("Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    // Nothing is cached on failure, so a later call retries the load.
                    return null;
                }
            }
            return t;
        }
    }
}

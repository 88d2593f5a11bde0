package com.evmeria.lock.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * Shows messages through a single shared toast.
 *
 */

public class ToastHelper {
    private static ToastHelper instance = null;
    private Context context = null;
    private Toast toast = null;
    
    private ToastHelper(Context context) {
        this.context = context;
        toast = Toast.makeText(this.context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }
    
    /**
     * @param context 	Context used to create the toast on first call.
     * @return			The instance of the ToastHelper.
     */
    public static ToastHelper getInstance(Context context) {
    	// Only the first call's context is used, and later arguments are ignored. The first call
    	// must run on a thread with a Looper, since the toast is created here.
    	if(instance == null)
    		instance = new ToastHelper(context);
    	return instance;
    }
    
    /**
     * 
     * @param content   show detailed information
     */
    public void show(String content) {
    	// below API 11 the previous toast is cancelled before reuse
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		toast.cancel();
		}
    	// Reusing one toast replaces the current text rather than queueing another toast.
    	toast.setText(content);
    	toast.show();
    }
}

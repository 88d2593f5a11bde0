package com.ralvavex.screen.debug;

import android.util.Log;

public class JoyDebug {
	private static final String TAG = "Joy";

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void Log(String msg) {
		Log.d(TAG, msg);
	}
}

package com.evmeria.lock.util;

import android.content.Context;

import com.evmeria.lock.data.AppGlobals;

/**
 * Keeps the application context for code that runs before LockBiz has set it.
 */
public final class ContextHolder {

	public static void init(Context context) {
		if (AppGlobals.appContext == null) {
			AppGlobals.appContext = context.getApplicationContext();
		}
	}
}

package com.evmeria.lock.util;

import android.content.Context;

/**
 * Process-wide settings holder; it keeps the application context.
 */
public final class AppSettings {

	private static AppSettings instance;

	final Context context;

	private AppSettings(Context context) {
		this.context = context;
	}

	public static synchronized AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}
}

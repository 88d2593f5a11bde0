package com.evmeria.lock.util;

import android.content.Context;

/**
 * Process-wide settings holder, one per process.
 */
public final class AppSettings {

	private static AppSettings instance;

	public static synchronized AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}
}

/*
 * Reports pixel sizes of drawables and of the screen, caches drawable sizes in a static map, and
 * rescales a size to a new width or height while keeping its aspect ratio. Resources and display
 * metrics are read from AppGlobals.appContext once, when the class loads, so that context must be
 * set before first use.
 */
package com.evmeria.lock.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.evmeria.lock.data.AppGlobals;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.HashMap;

public class ImageSizes {

	private static final Resources resources = AppGlobals.appContext
			.getResources();
	private static final DisplayMetrics displayMetrics = resources
			.getDisplayMetrics();
	/**
	 * Shared by all callers; resource-id keys are boxed Integers, so they never match string keys
	 * such as "defaultsceneimage".
	 */
	private static final HashMap cache = new HashMap();

	public static ImageSize getDefaultSize() {
		return getSizeForResource(R.drawable.defaultsceneimage);
	}

	public static ImageSize loadSize(int resId) {
		ImageSize size = new ImageSize();
		Drawable d = resources.getDrawable(resId);
		size.width = d.getIntrinsicWidth();
		size.height = d.getIntrinsicHeight();
		return size;
	}

	public static ImageSize getCachedSize(int resId, Object key) {
		ImageSize size = (ImageSize) cache.get(key);
		// A missing entry, or one with zero or negative area, is loaded again; if loading fails,
		// the previous value, possibly null, is returned.
		if (size == null || (size.width * size.height) <= 0) {
			try {
				size = loadSize(resId);
				cache.put(key, size);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				// Errors such as running out of memory are caught as well, with a garbage
				// collection request, so the caller gets the old value instead of a crash.
				System.gc();
				Logger.logError(e.toString());
			}
		}
		return size;
	}

	public static ImageSize getDefaultCachedSize() {
		return getCachedSize(R.drawable.defaultsceneimage,
				"defaultsceneimage");
	}

	public static ImageSize getSizeFor(boolean useDefaultSize) {
		return useDefaultSize ? getDefaultSize() : loadSize(R.drawable.defaultsceneimage);
	}

	public static void setWidth(ImageSize size, int newWidth) {

		// Requests within 5 pixels are ignored: asking for width 1083 when it is 1080 changes
		// nothing.
		if (Math.abs(size.width - newWidth) < 5) {
			return;
		}
		// This is width over height: for 1080x1920 it is 0.5625, so a new width of 720 gives a
		// height of 720 / 0.5625 = 1280.
		float hwRate = (size.width * 1.0f) / size.height;
		// A new width of zero or less means the screen width.
		size.width = newWidth > 0 ? newWidth : displayMetrics.widthPixels;
		size.height = (int) (size.width / hwRate);
	}

	public static void setHeight(ImageSize size, int newHeight) {
		if (Math.abs(size.height - newHeight) < 5) {
			return;
		}
		float hwRate = (size.width * 1.0f) / size.height;
		size.height = newHeight > 0 ? newHeight : displayMetrics.heightPixels;

		size.width = (int) (size.height * hwRate);
	}

	public static ImageSize getScreenSize() {
		ImageSize size = new ImageSize();
		size.width = displayMetrics.widthPixels;
		size.height = displayMetrics.heightPixels;
		return size;
	}

	public static ImageSize getSizeForResource(int resId) {
		return getCachedSize(resId, resId);
	}

}

/*
 * Base for the Runnables that ThemeImageLoader posts, carrying the theme view and a bitmap that
 * may be null, as with DefaultImageTask.
 */
package com.evmeria.lock.ui.widget;

import android.graphics.Bitmap;

abstract class ImageUpdateTask implements Runnable{
	final ThemeProduceView themeView;
	public Bitmap bitmap;
	public ImageUpdateTask(ThemeProduceView themeView, Bitmap bitmap){
		this.themeView = themeView;
		this.bitmap = bitmap;
	}
}

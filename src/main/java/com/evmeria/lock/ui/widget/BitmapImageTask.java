/*
 * Posted by ThemeImageLoader through the theme view's handler to put an already loaded screenshot
 * bitmap into the page's ImageView.
 */
package com.evmeria.lock.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapImageTask extends ImageUpdateTask {
	final ThemeImageLoader loader;
	private final ImageView imageView;

	BitmapImageTask(ThemeImageLoader loader, ThemeProduceView themeView, Bitmap bitmap, ImageView imageView) {
		super(themeView, bitmap);
		this.loader = loader;
		this.imageView = imageView;
	}

	public void run() {
		imageView.setImageBitmap(bitmap);
	}
}

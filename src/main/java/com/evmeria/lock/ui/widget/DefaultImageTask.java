/*
 * Posted by ThemeImageLoader when no theme is set; it ignores its bitmap and shows the default
 * scene drawable in the target ImageView.
 */
package com.evmeria.lock.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralvavex.screen.lock.screenlock.R;

class DefaultImageTask extends ImageUpdateTask {
	final ThemeImageLoader loader;
	private final ImageView imageView;

	DefaultImageTask(ThemeImageLoader loader, ThemeProduceView themeView, Bitmap bitmap, ImageView imageView) {
		super(themeView, bitmap);
		this.loader = loader;
		this.imageView = imageView;
	}

	public void run() {
		imageView.setImageResource(R.drawable.defaultsceneimage);
	}
}

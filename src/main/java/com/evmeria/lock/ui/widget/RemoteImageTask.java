/*
 * Posted by ThemeImageLoader for URLs that are not local files; it loads the URL into the
 * ImageView with the view's display options, the default scene image as fallback, and the page
 * size.
 */
package com.evmeria.lock.ui.widget;

import android.widget.ImageView;

import com.ralvavex.screen.lock.screenlock.R;

class RemoteImageTask implements Runnable {
	final ThemeImageLoader loader;
	private final String url;
	private final ImageView imageView;

	RemoteImageTask(ThemeImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

	public void run() {
		loader.themeView.imageLoader.displayWithOptions(url, imageView, loader.themeView.displayOptions,
				R.drawable.defaultsceneimage, loader.themeView.pageSize);
	}
}

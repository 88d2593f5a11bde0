package com.evmeria.lock.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evmeria.lock.util.Tools;

/**
 * 加载主题截图的线程
 * 
 */
class ThemeImageLoader extends Thread {

	final ThemeProduceView themeView;
	private final PageHolder holder;
	private final String url;

	ThemeImageLoader(ThemeProduceView themeView, PageHolder holder, String url) {
		this.themeView = themeView;
		this.holder = holder;
		this.url = url;
	}

	@Override
	public void run() {

		// overlayView must be an ImageView, or this cast throws.
		final ImageView imageView = (ImageView) holder.overlayView;
		if (themeView.theme == null) {
			themeView.handler.post(new DefaultImageTask(this, themeView, null, imageView));
		} else {
			if (themeView.viewList.contains(url)) { // 已经加入了
				return;
			} else if (url.startsWith("file://")) { // 本地文件
				// The bitmap is looked up by the theme's package name, not by the URL path. A null
				// or recycled bitmap, or an exception, posts nothing and leaves the view
				// unchanged.
				try {
					Bitmap bitmap = Tools.getPackageScreenshot(themeView.theme.pkgName);
					if (bitmap != null && !bitmap.isRecycled()) {
						themeView.handler.post(new BitmapImageTask(this, themeView, bitmap, imageView));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else { // 默认通过网络加载
				themeView.handler.post(new RemoteImageTask(this, url, imageView));
			}
		}
	}

}

/*
 * Holds one pager page: contentView is what the pager adds, overlayView is the image target
 * ThemeImageLoader fills, plus the page URL.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;

/**
 * 定义viewpager的每个页面的结构
 * 
 */
class PageHolder {
	View contentView;
	View overlayView;
	String url;
	final ThemeProduceView themeView;

	PageHolder(ThemeProduceView themeView) {
		this.themeView = themeView;
	}
}

/*
 * Keeps a screenshot page's image view as the page's tag, together with the pager adapter that
 * made it.
 */
package com.evmeria.lock.ui.adapter;

import android.widget.ImageView;

/**
 * 截屏的数据项绑定类
 * 
 *
 */
class ScreenShotHolder 
{
	public ImageView imageView;
	final ScreenShotPagerAdapter adapter;
	ScreenShotHolder(ScreenShotPagerAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Opens AppScreenShotActivity for the current theme on click, passing its screenshot URLs, the
 * pager's current page and the theme name.
 */
package com.evmeria.lock.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.lock.ui.AppScreenShotActivity;

/**
 * 点击屏幕截图，跳转到详情页面，查看更多截图
 *
 */
class ScreenShotClickListener implements View.OnClickListener {
	final ThemeProduceView themeView;
	private long lastClickTime;

	public ScreenShotClickListener(ThemeProduceView themeView) {
		this.themeView = themeView;
		lastClickTime = 0L;
	}
	public void onClick(View v) {

		// Clicks within 500 ms of the last accepted one are ignored: after one accepted at 1000, a
		// click at 1300 is dropped and one at 1600 opens again.
		if (System.currentTimeMillis() - lastClickTime < 500L) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		Intent intent = new Intent(themeView.context, AppScreenShotActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("urls", themeView.theme.screenshots);
		bundle.putInt("selection", themeView.viewPager.getCurrentItem());
		bundle.putString("title", themeView.theme.name);
		intent.putExtras(bundle);
		themeView.context.startActivity(intent);
	}
}

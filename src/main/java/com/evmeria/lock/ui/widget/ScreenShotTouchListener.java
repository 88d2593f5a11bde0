/*
 * Touch counterpart of ScreenShotClickListener: on ACTION_UP it opens AppScreenShotActivity with
 * the theme's screenshot URLs, the current pager page and the theme name.
 */
package com.evmeria.lock.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.ui.AppScreenShotActivity;

/**
 * 点击屏幕截图，跳转到详情页面，查看更多截图
 *
 */
class ScreenShotTouchListener implements View.OnTouchListener {
	
	final ThemeProduceView themeView;
	private long lastClickTime;
	
	public ScreenShotTouchListener(ThemeProduceView themeView) {
		this.themeView = themeView;
		lastClickTime = 0L;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only finger-up acts, and every other event returns false so it stays with other
		// handlers. An up within 500 ms of the last launch also returns false, while a launch
		// returns true to consume it.
		if (event.getAction() == MotionEvent.ACTION_UP){
			if(System.currentTimeMillis() - lastClickTime < 500L){
				return false;
			}
			lastClickTime = System.currentTimeMillis();
			Intent intent = new Intent(themeView.context, AppScreenShotActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("urls", themeView.theme.screenshots);
			bundle.putInt("selection", themeView.viewPager.getCurrentItem());
			bundle.putString("title", themeView.theme.name);
			intent.putExtras(bundle);
			themeView.context.startActivity(intent);
			return true;
		}else{
			return false;
		}
	}

}

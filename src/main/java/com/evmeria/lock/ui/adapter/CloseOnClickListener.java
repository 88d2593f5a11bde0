/*
 * Click handler that finishes the screenshot adapter's context when that context is an Activity;
 * any other context is ignored.
 */
package com.evmeria.lock.ui.adapter;

import android.app.Activity;
import android.view.View;

/**
 * 点击图片关闭Activity的事件
 *
 */
class CloseOnClickListener implements View.OnClickListener {
	final ScreenShotPagerAdapter adapter;
	CloseOnClickListener(ScreenShotPagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).finish();
		}
	}

}

/*
 * Forwards every touch on the attached view to the theme view's ViewPager and returns its result,
 * so swipes there turn pages.
 */
package com.evmeria.lock.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

	final ThemeProduceView themeView;

	PagerTouchListener(ThemeProduceView themeView) {
		this.themeView = themeView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return themeView.viewPager.dispatchTouchEvent(event);
	}

}

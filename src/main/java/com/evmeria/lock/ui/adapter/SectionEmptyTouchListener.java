/*
 * Touch listener for hidden, empty cells. It returns false and only replaces a theme listener left
 * from recycling.
 */
package com.evmeria.lock.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class SectionEmptyTouchListener implements View.OnTouchListener {

	final ThemeSectionAdapter adapter;
	
	SectionEmptyTouchListener(ThemeSectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}

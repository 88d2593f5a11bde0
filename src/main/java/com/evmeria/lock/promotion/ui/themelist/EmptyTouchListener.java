/*
 * Touch listener given to blank row cells; it replaces a recycled cell's theme listener and
 * returns false without acting.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener{
	final ThemeSectionAdapter adapter;
	EmptyTouchListener(ThemeSectionAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

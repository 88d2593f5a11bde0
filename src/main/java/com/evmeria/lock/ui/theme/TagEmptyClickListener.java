/*
 * Tapping the empty view retries the load, which runs only when no tags are held.
 */
package com.evmeria.lock.ui.theme;

import android.view.View;

class TagEmptyClickListener implements View.OnClickListener {

	final ThemeTagFragment fragment;
	TagEmptyClickListener(ThemeTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh(false);
	}
}

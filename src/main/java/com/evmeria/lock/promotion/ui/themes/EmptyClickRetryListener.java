/*
 * Retries loading when the empty placeholder is tapped, by asking the owning theme list to refresh
 * from page one with the refreshing toast shown.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.view.View;

class EmptyClickRetryListener implements View.OnClickListener {
	final ThemeListFragment owner;
	
	EmptyClickRetryListener(ThemeListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refresh(false);
	}
}

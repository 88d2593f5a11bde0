/*
 * Retries loading tags when the empty placeholder is tapped; the tag fragment only loads while its
 * tag list is still empty.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.view.View;

class TagEmptyClickListener implements View.OnClickListener {
	final ThemeTagFragment owner;
	
	TagEmptyClickListener(ThemeTagFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refresh(false);
	}
}

/*
 * Retry action for the recommendation view: hides the empty view and calls loadThemes(true) to
 * reload with a forced refresh.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final ThemeRecommendView recommendView;

	RefreshClickListener(ThemeRecommendView recommendView) {
		this.recommendView = recommendView;
	}

	@Override
	public void onClick(View v) {
		recommendView.emptyView.setVisibility(View.GONE);
		recommendView.loadThemes(true);
	}

}

/*
 * Tapping the themes grid's empty view retries the load with loadThemes(true), which shows any
 * cached record before querying again.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener  {

    final PromotionThemesActivity  activity;

    EmptyViewClickListener(PromotionThemesActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.loadThemes(true);
	}
}

/*
 * Click handler for a header's More caption that opens the new-themes screen using the clicked
 * view's context.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.view.View;

import com.evmeria.lock.biz.LockBiz;

class MoreClickListener implements View.OnClickListener{
	final ThemeSectionAdapter adapter;
	MoreClickListener(ThemeSectionAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		LockBiz.startNewThemes(v.getContext(),false);
	}
}

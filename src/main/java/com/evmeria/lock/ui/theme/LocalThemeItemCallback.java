/*
 * Routes clicks on the buttons inside a local theme cell, by view id, to the download,
 * update-detail or uninstall actions; taps on any other view do nothing.
 */
package com.evmeria.lock.ui.theme;

import android.view.View;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.adapter.OnThemeClickListener;
import com.ralvavex.screen.lock.screenlock.R;

class LocalThemeItemCallback implements OnThemeClickListener {

	final LocalThemeFragment fragment;
	LocalThemeItemCallback(LocalThemeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onThemeClick(View view, AppDetail detail) {
		int id = view.getId();
		if (id == R.id.btn_down) {
			fragment.onThemeDownload(detail);
		} else if (id == R.id.img_update_flag){
			LockBiz.startThemeDetailWithRecommend(fragment.activity, detail, true);
		} else if (id == R.id.img_delete_flag){
			// Uninstalls through ThemeManager2 using the fragment's activity.
			fragment.deleteTheme(detail);
		}
	}
}

/*
 * Opens the detail screen for a tapped local theme, but only while the grid adapter is in normal
 * mode (1). It then records the tap with two analytics calls labelled by the theme name.
 */
package com.evmeria.lock.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.util.Analytics;

class LocalThemeClickListener implements AdapterView.OnItemClickListener {
	final LocalThemeFragment fragment;
	LocalThemeClickListener(LocalThemeFragment fragment) {
		this.fragment = fragment;
	}
	private void trackThemeClick(AppDetail theme) {

		final String category = "锁屏商店";
		final String action = "点击本地锁屏";
		Analytics.logEvent(fragment.getActivity(), category, "本地", "点击本地锁屏", theme.name, null);
		Analytics.trackEvent(fragment.getActivity(), category, action, theme.name, null);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// 仅在普通模式下打开详情
		if (fragment.adapter.getMode() == 1) {
			AppDetail theme = fragment.adapter.getTheme(position);
			if (theme != null) {
				// The extras tell the detail screen which package to show and that it was opened
				// from the local list; the fragment's startActivity sends the intent through its
				// activity.
				Intent intent = new Intent(fragment.activity, ThemeDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pkg_name", theme.pkgName);
				bundle.putBoolean("from_local", true);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
				trackThemeClick(theme);
			}
		}
	}
}

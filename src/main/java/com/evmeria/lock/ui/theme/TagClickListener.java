/*
 * Opens the theme listing for the tapped category tag and records the tap with two analytics calls
 * labelled by the tag name.
 */
package com.evmeria.lock.ui.theme;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.Tag;
import com.evmeria.lock.util.Analytics;

class TagClickListener implements AdapterView.OnItemClickListener {

	final ThemeTagFragment fragment;
	TagClickListener(ThemeTagFragment fragment) {
		this.fragment = fragment;
	}

	private void trackCategoryClick(Tag tag) {
		final String category = "锁屏商店";
		final String action = "点击分类";
		Analytics.logEvent(fragment.getActivity(), category, "分类", "点击分类", tag.getName(), null);
		Analytics.trackEvent(fragment.getActivity(), category, action, tag.getName(), null);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int index,
	                        long id) {

		// tag launch theme listing activity
		Tag tag = fragment.tags.get(index);
		// The index goes directly into fragment.tags, the same list the grid's TagAdapter was
		// built on, so positions line up.
		LockBiz.startTagThemesActivity(fragment.getActivity(), tag.getId(), tag.getName(), false);
		trackCategoryClick(tag);

	}
}

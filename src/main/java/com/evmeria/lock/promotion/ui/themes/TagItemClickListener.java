/*
 * Opens the themes screen for the tapped tag, taking its id and name from the fragment's tag list
 * at the clicked position, which matches the list index because no header views are added to the
 * grid.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.Tag;

class TagItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeTagFragment owner;
	
	TagItemClickListener(ThemeTagFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Tag tag = owner.tags.get(position);
		LockBiz.startTagThemesActivity(owner.getActivity(), tag.getId(), tag.getName(), false);
	}
}

/*
 * Consumes every long press on a tag cell by returning true, so no other action follows a long
 * press.
 */
package com.evmeria.lock.ui.theme;

import android.view.View;
import android.widget.AdapterView;

class TagLongClickListener implements AdapterView.OnItemLongClickListener {
	final ThemeTagFragment fragment;
	TagLongClickListener(ThemeTagFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
	                               int position, long id) {
		return true;
	}
}

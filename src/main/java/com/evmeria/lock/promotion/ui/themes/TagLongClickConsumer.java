/*
 * Long-press handler for the tag grid that reports every long press as consumed, so no item click
 * follows it and nothing else happens.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.view.View;
import android.widget.AdapterView;

class TagLongClickConsumer implements AdapterView.OnItemLongClickListener {
	final ThemeTagFragment owner;
	
	TagLongClickConsumer(ThemeTagFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 只消费长按事件，不做其他处理
		return true;
	}
}

/*
 * Caches the icon and label views of one icon-grid cell, kept in its tag.
 */
package com.evmeria.lock.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder {
	ImageView iconView;
	TextView labelView;
	final IconListAdapter adapter;
	
	IconViewHolder(IconListAdapter adapter) {
		this.adapter = adapter;
	}
}

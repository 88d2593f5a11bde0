/*
 * Caches the child views of one theme cell in a section row; createRowHolder fills it and bindRow
 * uses it.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class RowViewHolder {

	public ImageView tagView;
	public ImageView downloadView;
	public ImageView iconView;
	public ImageView installedView;
	public View rootView;
	public View flagLayout;
	final ThemeSectionAdapter adapter;
	
	RowViewHolder(ThemeSectionAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Caches the child views of one theme grid cell for ThemeListAdapter; getView fills it into the
 * tag.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class ThemeViewHolder {

	public ImageView tagView;
	public ImageView downloadView;
	public ImageView iconView;
	public ImageView installedView;
	public View rootView;
	public View flagLayout;
	final ThemeListAdapter adapter;
	
	ThemeViewHolder(ThemeListAdapter adapter) {
		this.adapter = adapter;
	}

}

/*
 * Cached child views of one cell in a three-cell section row, filled by createItemHolder and
 * reused whenever that row is recycled.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class SectionItemHolder{
	public ImageView thumbView;
	public ImageView flagView;
	public ImageView downloadStatusView;
	public View flagContainer;
	public ImageView installedStatusView;
	public ViewGroup contentView;
	public TextView nameView;
	public View rootView;
	final ThemeSectionAdapter adapter;
	SectionItemHolder(ThemeSectionAdapter adapter){
		this.adapter = adapter;
	}
}

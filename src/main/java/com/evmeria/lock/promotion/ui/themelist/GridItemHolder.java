/*
 * Caches the child views of one grid cell so ThemeGridAdapter.getView looks them up once, then
 * gets them back from the view's tag when the cell is recycled.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder{
	public ImageView thumbView;
	public ImageView flagView;
	public ImageView downloadStatusView;
	public View flagContainer;
	public ImageView installedStatusView;
	public ViewGroup contentView;
	public TextView nameView;
	public View rootView;
	final ThemeGridAdapter adapter;
	GridItemHolder(ThemeGridAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Keeps one grid cell's icon, delete-flag and progress views as the cell's tag, so a recycled cell
 * skips findViewById.
 */
package com.evmeria.lock.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListHolder类，代表列表项
 * 
 */
class GridItemHolder 
{
	public ImageView iconImage;
	public ImageView deleteFlagImage;
	public TextView progressText;
	final ThemeGridAdapter owner;
	GridItemHolder(ThemeGridAdapter owner)
	{
		this.owner = owner;
	}
	
}

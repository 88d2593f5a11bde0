/*
 * Keeps one row's view references for a HotThemesAdapter: the row, a flag container, and the icon,
 * download, install and tag images.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * 数据项绑定类
 */
class ListItemHolder 
{
	public View itemView;
    public View flagLayout;
    public ImageView iconImage;
    public ImageView downloadImage;
    public ImageView installImage;
    public ImageView tagImage;
    final HotThemesAdapter owner;
    ListItemHolder(HotThemesAdapter owner)
    {
    	this.owner = owner;
    }
}

/*
 * Keeps a tag cell's icon and title views as its tag, so getView rebinds without lookups.
 */
package com.evmeria.lock.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 数据项绑定类
 * 
 */
class TagViewHolder 
{
	ImageView iconImage;
	TextView titleText;
	final TagAdapter owner;
	
	TagViewHolder(TagAdapter owner)
	{
		this.owner = owner; 
	}
}

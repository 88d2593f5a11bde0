package com.evmeria.lock.model;

import android.view.View;

/**
 * One entry in an action list; iconRes is its flag image and title its text.
 */
public class ActionItem {

	public int    iconRes;
	public View.OnClickListener clickListener;
	public String title;
	public int    itemId;
	/**
	 * 获得焦点时的图标
	 */
	public int    focusedIconRes;
	
	public boolean enabled;
	
}

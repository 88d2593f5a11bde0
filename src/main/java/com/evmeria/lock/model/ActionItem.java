package com.evmeria.lock.model;

import android.view.View;

/**
 * One entry in an action list; title may come from titleRes or title.
 */
public class ActionItem {

	public int    titleRes;
	public View.OnClickListener clickListener;
	public String title;
	public int    iconRes;
	/**
	 * 子项在列表中的位置
	 */
	public int    position;
	
	public boolean enabled;
	
}

/*
 * Gives the Tab model for a page position, used to mark it read.
 */
package com.evmeria.lock.ui.pager;

import com.evmeria.lock.model.Tab;

public abstract interface TabInfoProvider {
	
	public abstract Tab getTabInfo(int position);
}

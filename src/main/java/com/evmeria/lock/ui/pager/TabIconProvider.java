/*
 * Supplies a tab icon resource per page; 0 means no icon.
 */
package com.evmeria.lock.ui.pager;

public abstract interface TabIconProvider
{
	public abstract int getIconResId(int position);
}

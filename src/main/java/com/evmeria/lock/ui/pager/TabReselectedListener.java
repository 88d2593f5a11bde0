/*
 * Callback for a click on the tab that is already selected.
 */
package com.evmeria.lock.ui.pager;

public interface TabReselectedListener {
	void onTabReselected(int position);
}

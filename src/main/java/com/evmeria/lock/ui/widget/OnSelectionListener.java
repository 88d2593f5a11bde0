/*
 * Callback receiving a selected position together with its string data.
 */
package com.evmeria.lock.ui.widget;

public interface OnSelectionListener{
	
	 void onSelected(int position, String data);
}

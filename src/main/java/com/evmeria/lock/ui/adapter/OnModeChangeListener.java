/*
 * Callback that receives the new mode value when an adapter's mode changes.
 */
package com.evmeria.lock.ui.adapter;

public interface OnModeChangeListener {
	void onModeChanged(int mode);
}

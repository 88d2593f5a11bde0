/*
 * Callback that receives a switch row's new state on each setChecked call.
 */
package com.evmeria.lock.ui.widget;

public interface SwitchListener {
	void onChanged(boolean checked);
}

/*
 * Keeps the grid and host activity in step with the adapter's mode. Selection mode (2) turns off
 * long click and shows the activity's actions, normal mode (1) restores both, and other modes are
 * ignored.
 */
package com.evmeria.lock.ui.theme;

import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.adapter.OnModeChangeListener;

class SelectionModeCallback implements OnModeChangeListener {

	final LocalThemeFragment fragment;
	SelectionModeCallback(LocalThemeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onModeChanged(int mode) {
		// 2 为选择模式，1 为普通模式
		if (mode == 2) {
			fragment.gridView.setLongClickable(false);
			if (fragment.activity instanceof LockMainActivity) {
				((LockMainActivity) fragment.activity).setActionVisible(true);
			}
		} else if (mode == 1){
			fragment.gridView.setLongClickable(true);
			if (fragment.activity instanceof LockMainActivity) {
				((LockMainActivity) fragment.activity).setActionVisible(false);
			}
		}
	}
}

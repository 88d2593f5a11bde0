/*
 * Handles a tap on one app icon. If the adapter has a selection listener, the app goes to it;
 * otherwise the app is launched. Either way, the FastSettingWindow is hidden afterwards.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.util.DeviceSettings;
import com.evmeria.lock.util.FastSettingWindow;

class IconClickListener implements View.OnClickListener {
	private final AppInfo item;
	final IconListAdapter adapter;
	
	IconClickListener(IconListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.item = app;
	}

	@Override
	public void onClick(View view) {
		// The listener is read at click time, so calling setClickListener later changes what
		// existing cells do.
		if (null != adapter.clickListener) {
			if (null != item) {
				adapter.clickListener.onAppSelected(item);
			}
		} else {
			if (null != item) {
				DeviceSettings.launchApp(adapter.context, item.packageName);
			}
		}
		// This runs on every click, even when item is null.
		FastSettingWindow.getInstance(adapter.context).hide();
	}

}

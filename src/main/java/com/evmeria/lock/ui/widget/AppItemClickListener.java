/*
 * Handles taps in the local apps list by asking the page's selection listener for the tapped app's
 * state and updating that row's select mark. Nothing happens when no listener is set, or for this
 * app's own package unless canSelectSelf is true.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evmeria.lock.model.AppInfo;
import com.ralvavex.screen.lock.screenlock.R;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final LocalAppsPage page;

	AppItemClickListener(LocalAppsPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {

		if (page.selectListener == null) {
			return;
		}
		final AppInfo appInfo = (AppInfo) page.items.get(position);
		if (!page.canSelectSelf
				&& appInfo.packageName.equals(page.context.getPackageName())) {
			return;
		}
		int selectionState = page.selectListener.getSelectionState(appInfo);
		ImageView imageview = (ImageView) view.findViewById(R.id.appsetting_select);
		// States 1 and 4 show the selected mark, 2 and 3 the unselected one; any other value
		// leaves the mark as it is.
		switch (selectionState) {
		case 1:
			imageview.setImageResource(R.drawable.appselected);
			break;
		case 2:
			imageview.setImageResource(R.drawable.appnoselect);
			break;
		case 3:
			imageview.setImageResource(R.drawable.appnoselect);
			break;
		case 4:
			imageview.setImageResource(R.drawable.appselected);
			break;
		}

	}

}

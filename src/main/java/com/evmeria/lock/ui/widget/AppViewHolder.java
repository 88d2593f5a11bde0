/*
 * Caches a row's icon, select mark and name views so AppListAdapter looks them up only once per
 * inflated row.
 */
package com.evmeria.lock.ui.widget;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	public ImageView iconView;
	public ImageView selectView;
	public TextView nameView;
	final LocalAppsPage page;

	AppViewHolder(LocalAppsPage page) {
		this.page = page;
	}
}

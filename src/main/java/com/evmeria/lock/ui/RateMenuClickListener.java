/*
 * Click handler for a menu entry that opens this app's market page and stores "mark_flag_" as "2"
 * with the installed versionCode, as MarkFlagCallback does on confirm.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.ActionItem;
import com.evmeria.lock.util.Tools;

class RateMenuClickListener implements View.OnClickListener {
	
	final LockMainActivity activity;
	
	private final ActionItem notice;
	
	RateMenuClickListener(LockMainActivity activity, ActionItem notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		try {
			// The activity's prefs field can be null here, so it is created on demand.
			if(activity.prefs == null) {
				activity.prefs = new StatusDao(activity.context);
			}
			String url = Tools.getMarketUrl(activity.getPackageName());
			Tools.openInMarket(activity.context, url);
			activity.prefs.setValueWithData("mark_flag_"+activity.versionCode, "2", ""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// The click is logged with the item's title even when opening the market failed.
		activity.logMenuClick(notice.title);
	}
}

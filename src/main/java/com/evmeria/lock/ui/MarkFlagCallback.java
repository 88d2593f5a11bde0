/*
 * Dialog callback that records the user's answer to the market prompt under the key "mark_flag_"
 * plus the activity's versionCode. Confirming opens this app's market page and stores "2", while
 * dismissing or cancelling stores "1". Each write also carries the installed package's versionCode
 * as data.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.DialogCallback;

class MarkFlagCallback implements DialogCallback {
	
	final LockMainActivity activity;
	
	MarkFlagCallback(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		try {
			String url = Tools.getMarketUrl(activity.getPackageName());
			Tools.openInMarket(activity.context, url);
			activity.prefs.setValueWithData("mark_flag_"+activity.versionCode, "2", ""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
		} catch(Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.prefs.setValueWithData("mark_flag_"+activity.versionCode, "1", ""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
	}

	@Override
	public void onCancel() {
		activity.prefs.setValueWithData("mark_flag_"+activity.versionCode, "1", ""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
	}
}

/*
 * Handles the wifi-notice dialog that downloadWithNetwork shows for a theme. Result 1 downloads it
 * now through downloadOrShow, and result 2 parks it in cachedThemes with a waiting tip. The stored
 * wifiDownload flag is passed to downloadOrShow as its fromInitDialog argument, so it decides
 * whether analytics is recorded.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class WifiDownloadCallback implements ChoiceCallback {

	final ThemeManager2 outer;
        private final AppDetail theme;
        private final Context context;
        private final boolean wifiDownload;

        WifiDownloadCallback(ThemeManager2 outer,AppDetail theme, Context context, boolean wifiDownload)
        {
        	this.outer = outer;
            this.theme = theme;
            this.context = context;
            this.wifiDownload = wifiDownload;
        }

    @Override
    public void onResult(int which) {
    	switch (which) {
		case 1:
			outer.downloadOrShow(context, this.theme, this.wifiDownload);
			break;
		case 2:
			ThemeManager2.cachedThemes.put(this.theme.pkgName, this.theme);
			outer.showTip(outer.getText("lab_cached_waitfor_wifi"));
			break;
		default:
			break;
		}
    }
}

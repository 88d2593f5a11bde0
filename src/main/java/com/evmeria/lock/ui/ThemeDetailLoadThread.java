/*
 * Loads the theme for the detail screen off the main thread unless one is already set, and keeps
 * the loading flag raised meanwhile. At the end it sends 77826 to the activity's callbackHandler,
 * which closes the screen if no theme was found.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ApkInstaller;

class ThemeDetailLoadThread extends Thread {
    final ThemeDetailActivity activity;

    ThemeDetailLoadThread(final ThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loading = true;
        if (this.activity.theme == null) {
            final long currentTimeMillis = System.currentTimeMillis();
            final AppManager appManager = new AppManager(this.activity.context);
            // When the screen is opened from outside, the package's app info is tried first and,
            // if found, is registered with AppGlobals.
            if (this.activity.fromOutside) {
                this.activity.theme = appManager.loadAppInfo(this.activity.pkgName);
                if (this.activity.theme != null) {
                    AppGlobals.putApp(this.activity.theme, true);
                }
            }
            if (this.activity.theme == null) {
                // A non-empty pkgName is looked up by key; otherwise the installed check and then
                // the themeId lookup are used.
                if (this.activity.pkgName != null && !"".equals(this.activity.pkgName)) {
                    this.activity.theme = appManager.getAppItemByKey(this.activity.pkgName);
                }
                else if (ApkInstaller.isInstalled(this.activity.context, this.activity.pkgName)) {
                    this.activity.theme = appManager.loadAppInfo(this.activity.pkgName);
                }
                else {
                    this.activity.theme = appManager.getAppItem(this.activity.themeId);
                }
            }
            // Timing is logged only when a load was attempted.
            AnalyticsEvent.logTiming("detail", System.currentTimeMillis() - currentTimeMillis);
        }
        this.activity.loading = false;
        this.activity.callbackHandler.sendEmptyMessage(77826);
    }
}

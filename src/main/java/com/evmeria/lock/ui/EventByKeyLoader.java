package com.evmeria.lock.ui;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;

/**
 * Starts a download, on its own thread, for an app given by package name. It checks the app list
 * in AppGlobals first and falls back to AppManager's lookup by name.
 */
class EventByKeyLoader extends Thread {
    private final String key;
    final EventActivity activity;

    EventByKeyLoader(EventActivity activity, String packageName) {
        this.activity = activity;
        this.key = packageName;
    }

    public void run() {
        try {
            AppDetail detail = AppGlobals.findAppByPackage(this.key);
            if (detail == null) {
                detail = new AppManager(this.activity.context).getAppItemByName(this.key);
            }
            // When neither lookup finds the app, nothing happens.
            if (detail != null) {
                DownloadManager2.getInstance(this.activity.context).startDownload(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

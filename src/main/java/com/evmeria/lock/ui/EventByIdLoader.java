package com.evmeria.lock.ui;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;

/**
 * Starts a download, on its own thread, for an app given by numeric id. It checks the app list in
 * AppGlobals first and falls back to AppManager's lookup by index.
 */
class EventByIdLoader extends Thread {
    private final int id;
    final EventActivity activity;

    EventByIdLoader(EventActivity activity, int appId) {
        this.activity = activity;
        this.id = appId;
    }

    public void run() {
        try {
            AppDetail detail = AppGlobals.findAppById(Integer.valueOf(this.id));
            if (detail == null) {
                detail = new AppManager(this.activity.context).getAppItemByIndex(this.id);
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

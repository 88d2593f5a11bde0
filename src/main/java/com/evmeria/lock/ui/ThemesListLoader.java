/*
 * Runs one theme-list load for ThemesActivity on a background thread. On a refresh it shows cached
 * data first, then queries the current page. Page one replaces the list, and later pages add only
 * unseen keys, with each change posted to the handler as a ListUpdate. It shares page, hasMore,
 * showRefreshToast and loading with the activity.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Background loader for a subject's theme list; fills the activity's themes on the handler's thread
 * and reports through message codes 77825 (list ready) and 77826 (nothing loaded).
 */
class ThemesListLoader extends Thread {
    private final boolean refresh;
    final ThemesActivity activity;

    ThemesListLoader(ThemesActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
        // Set on the creating thread before run starts, and cleared as run's last step.
        activity.loading = true;
    }

    public void run() {
        StateHolder cached;
        if (this.refresh) {
            cached = this.activity.appManager.getRecord(this.activity.connectId);
            if (cached != null && cached.data != null && ((ArrayList) cached.data).size() > 0) {
                // Posted before the message, so the handler runs the list update before it handles
                // 77825.
                this.activity.handler.post(new ListUpdate(this.activity.themes, (Collection) cached.data, true));
                this.activity.showRefreshToast = true;
                this.activity.handler.sendEmptyMessage(77825);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        cached = this.activity.appManager.queryRecords(this.activity.connectId, this.activity.page, this.refresh);
        if (cached == null || cached.data == null || ((ArrayList) cached.data).size() <= 0) {
            this.activity.handler.sendEmptyMessage(77826);
        } else {
            if (this.activity.page > 1) {
                int size = ((ArrayList) cached.data).size();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < size; i++) {
                    String str = (String) ((ArrayList) cached.data).get(i);
                    // Skips null, empty and already-shown keys. Unlike the designer loader, a page
                    // whose keys are all filtered out still posts an update and sends 77825.
                    if (!(str == null || "".equals(str) || this.activity.themes.contains(str))) {
                        arrayList.add(str);
                    }
                }
                this.activity.handler.post(new ListUpdate(this.activity.themes, arrayList, false));
                arrayList.clear();
            } else {
                this.activity.page = 1;
                this.activity.handler.post(new ListUpdate(this.activity.themes, (Collection) cached.data, true));
            }
            this.activity.showRefreshToast = false;
            if (cached.state != null) {
                // Only state code 2 sets hasMore, and a null state keeps the previous value.
                this.activity.hasMore = cached.state.code == 2;
            }
            if (((ArrayList) cached.data).size() > 0) {
                // For example, a first-page load sets page to 1 and then 2, and a page 3 load with
                // results moves it to 4.
                this.activity.page++;
            }
            AnalyticsEvent.logTiming("subject_themes", System.currentTimeMillis() - currentTimeMillis);
            this.activity.handler.sendEmptyMessage(77825);
        }
        // Written on every run, even when nothing was loaded.
        LockPrefs.setLastRefreshPageTime("list", System.currentTimeMillis());
        this.activity.loading = false;
    }
}

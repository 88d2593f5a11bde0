/*
 * Background loader for a tag's theme list that shares state with its TagThemesActivity. It reads
 * connectId and page, advances page, and sets hasMore, showRefreshingNotice and loading. It also
 * records the last refresh time. When asked, cached data is shown first. A fresh query then either
 * replaces the list on page 1 or appends new entries on later pages.
 */
package com.evmeria.lock.ui;

import java.util.ArrayList;
import java.util.Collection;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;

/**
 * Loads the tag themes in the background and reports to the handler: 77825 means the list changed
 * and 77826 means nothing was loaded. The list itself changes on the handler's thread.
 */
class TagThemesLoadThread extends Thread {
    final TagThemesActivity activity;
    private final boolean fromCache;

    TagThemesLoadThread(final TagThemesActivity activity, final boolean fromCache) {
        this.activity = activity;
        this.fromCache = fromCache;
        // The flag is raised when the thread is built, before start, and cleared at the end of
        // run.
        activity.loading = true;
    }

    @Override
    public void run() {
        if (this.fromCache) {
            final StateHolder cached = this.activity.themeLoader.getRecordAt(this.activity.connectId);
            // Cached data is posted only if it is non-empty; showRefreshingNotice stays true until
            // the query below succeeds.
            if (cached != null && cached.data != null && ((ArrayList)cached.data).size() > 0) {
                this.activity.handler.post(new ListUpdate(this.activity.themes, (Collection)cached.data, true));
                this.activity.showRefreshingNotice = true;
                this.activity.handler.sendEmptyMessage(77825);
            }
        }
        // Timing starts after the cache step, so it covers only the query and the list building.
        final long currentTimeMillis = System.currentTimeMillis();
        final StateHolder result = this.activity.themeLoader.queryRecordAt(this.activity.connectId, this.activity.page, this.fromCache);
        if (result != null && result.data != null && ((ArrayList)result.data).size() > 0) {
            if (this.activity.page > 1) {
                final int size = ((ArrayList)result.data).size();
                final ArrayList list = new ArrayList();
                // only append entries that are not already in the list
                for (int i = 0; i < size; ++i) {
                    final String s = (String)((ArrayList)result.data).get(i);
                    if (s != null && !"".equals(s) && !this.activity.themes.contains(s)) {
                        list.add(s);
                    }
                }
                this.activity.handler.post(new ListUpdate(this.activity.themes, list, false));
                list.clear();
            }
            else {
                // A page of 1 or less restarts at 1, so the next load asks for page 2.
                this.activity.page = 1;
                this.activity.handler.post(new ListUpdate(this.activity.themes, (Collection)result.data, true));
            }
            this.activity.showRefreshingNotice = false;
            if (result.state != null) {
                // hasMore keeps its old value when the result carries no state.
                this.activity.hasMore = result.state.code == 2;
            }
            if (((ArrayList)result.data).size() > 0) {
                this.activity.page = this.activity.page + 1;
            }
            AnalyticsEvent.logTiming("subject_themes", System.currentTimeMillis() - currentTimeMillis);
            this.activity.handler.sendEmptyMessage(77825);
        }
        else {
            this.activity.handler.sendEmptyMessage(77826);
        }
        // The refresh time is stored whether or not anything was loaded.
        LockPrefs.setLastRefreshPageTime("list", System.currentTimeMillis());
        this.activity.loading = false;
    }
}

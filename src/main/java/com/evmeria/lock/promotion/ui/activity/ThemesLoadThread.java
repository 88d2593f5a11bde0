/*
 * The load has two steps. With showLoading, it first posts the cached record for connectId and
 * flags the screen as showing cache; then it queries the current page. Page 1 replaces the list,
 * while later pages append only non-empty names that the list does not already hold. After a
 * non-empty result, hasMore follows the response state and page advances; a null or empty result
 * only reports failure. The loading flag is raised in the constructor and lowered at the end of
 * run on both paths.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads one page of themes for connectId into the shared list, on the handler's thread, and reports
 * the result with 77825 on success or 77826 on failure.
 */
class ThemesLoadThread extends Thread{

    final PromotionThemesActivity  activity;

    private final boolean showLoading;

    ThemesLoadThread(PromotionThemesActivity activity, boolean showLoading){
        this.activity = activity;
        this.showLoading = showLoading;
        // Raised on the caller's thread before start(), so a second loadThemes call made before
        // run begins already sees it.
        activity.loading = true;
    }

    public void run() {
        if (showLoading) {
            StateHolder them = activity.themeData.getRecord(activity.connectId);
            if (them != null && them.data!= null && ((ArrayList)them.data).size() > 0) {
                // The cached list replaces the shared list (flag true, as for page 1), and 77825
                // shows it before the page query below returns.
                activity.handler.post(new ListUpdate(activity.themes, (Collection)them.data, true));
                activity.showingCache = true;
                activity.handler.sendEmptyMessage(77825);
            }
        }
        long now = System.currentTimeMillis();
        StateHolder holder = activity.themeData.queryRecords(activity.connectId, activity.page, showLoading);
        if (holder != null && holder.data != null
                && ((ArrayList)holder.data).size() > 0) {
            // Later pages are merged: for example, page 2 returning [a, b, "", c] while the list
            // already holds b appends only [a, c].
            if (activity.page > 1) {
                int out;
                int size = ((ArrayList)holder.data).size();
                ArrayList forAdd = new ArrayList();
                for (out = 0; out < size; out++) {
                    String name;
                    name = (String)((ArrayList)holder.data).get(out);
                    if (name != null && !"".equals(name) && !(activity.themes.contains(name))) {
                        forAdd.add(name);
                    }
                }

                activity.handler.post(new ListUpdate(activity.themes, forAdd, false));
                forAdd.clear();
            } else {
                activity.page = 1;
                activity.handler.post(new ListUpdate(activity.themes, (Collection)holder.data, true));
            }

            activity.showingCache = false;
            // With no state in the response, hasMore keeps its previous value.
            if (holder.state != null) {
                // status 2 means more pages are available
                activity.hasMore = (holder.state.code == 2 ?  true : false );
            }

            // For example, after page 1 loads, page becomes 2, so the next request asks for page
            // 2.
            if (((ArrayList)holder.data).size() > 0) {
                activity.page++;
            }
            // The timing covers only the page query and merge, because now is taken after the
            // cached step.
            AnalyticsEvent.logTiming("subject_themes", System.currentTimeMillis() - now);
            activity.handler.sendEmptyMessage(77825);
        } else {
            activity.handler.sendEmptyMessage(77826);
        }

        // The refresh time is stored under "list", the same tag set on the grid, on success and
        // failure alike.
        LockPrefs.setLastRefreshPageTime("list", System.currentTimeMillis());

        // Cleared last, so a new load cannot start until this run's messages and list updates are
        // already queued.
        activity.loading = false;
    }
}

/*
 * Loads one page of theme keys for a subject on a background thread and reports to the activity's
 * handler by message code. It sends 77826 for no data, 77829 for a full first-page list, 77825 for
 * new keys from a later page, and 77830 when nothing new arrived. It shares page, hasMore,
 * refreshing and loading with the activity.
 */
package com.evmeria.lock.ui;

import android.os.Message;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.LockPrefs;

import java.util.ArrayList;
import java.util.Collection;

class DesignerThemesLoader extends Thread {
    private final boolean refresh;
    final DesignerThemesActivity activity;

    DesignerThemesLoader(DesignerThemesActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
        // Set here on the creating thread, so loading is already true before run starts, and run
        // clears it as its last step.
        activity.loading = true;
    }

    public void run() {
        StateHolder cached;
        if (this.refresh) {
            cached = this.activity.dataHelper.getRecord(this.activity.connectId);
            // On a refresh the cached record, an ArrayList of keys, is sent first as 77829, before
            // the query runs.
            if (cached != null && cached.data != null && ((ArrayList) cached.data).size() > 0) {
                this.activity.refreshing = true;
                Message message = new Message();
                message.what = 77829;
                message.obj = cached.data;
                this.activity.handler.sendMessage(message);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        cached = this.activity.dataHelper.queryRecords(this.activity.connectId, this.activity.page, this.refresh);
        if (cached == null || cached.data == null || ((ArrayList) cached.data).size() <= 0) {
            this.activity.handler.sendEmptyMessage(77826);
        } else {
            this.activity.refreshing = false;
            if (this.activity.page > 1) {
                int size = ((ArrayList) cached.data).size();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < size; i++) {
                    String str = (String) ((ArrayList) cached.data).get(i);
                    // Keeps only new, non-empty keys. For example, if page 3 returns 10 keys and 4
                    // are already in items, 6 are sent.
                    if (!(str == null || "".equals(str) || this.activity.items.contains(str))) {
                        arrayList.add(str);
                    }
                }
                // With no new keys, page and hasMore stay unchanged, so the next load asks for the
                // same page.
                if (arrayList.size() == 0) {
                    this.activity.handler.sendEmptyMessage(77830);
                } else {
                    Message message2 = new Message();
                    message2.what = 77825;
                    message2.obj = arrayList;
                    if (cached.state != null) {
                        // hasMore is true only for state code 2, and it keeps its old value when
                        // state is null.
                        this.activity.hasMore = cached.state.code == 2;
                    }
                    if (((ArrayList) cached.data).size() > 0) {
                        this.activity.page++;
                    }
                    AnalyticsEvent.logTiming("subject_themes", System.currentTimeMillis() - currentTimeMillis);
                    this.activity.handler.sendMessage(message2);
                }
            } else {
                // Page-one results restart paging: page is reset to 1 and becomes 2 once the list
                // is sent.
                this.activity.page = 1;
                if (this.activity.items.containsAll((Collection) cached.data)) {
                    this.activity.handler.sendEmptyMessage(77830);
                } else {
                    Message message3 = new Message();
                    message3.what = 77829;
                    message3.obj = cached.data;
                    if (cached.state != null) {
                        this.activity.hasMore = cached.state.code == 2;
                    }
                    if (((ArrayList) cached.data).size() > 0) {
                        this.activity.page++;
                    }
                    AnalyticsEvent.logTiming("subject_themes", System.currentTimeMillis() - currentTimeMillis);
                    this.activity.handler.sendMessage(message3);
                }
            }
        }
        // Recorded on every run, even when the query returned nothing.
        LockPrefs.setLastRefreshPageTime("list", System.currentTimeMillis());
        this.activity.loading = false;
    }
}

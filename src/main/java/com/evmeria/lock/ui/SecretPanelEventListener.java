/*
 * Handles events from the graph-password panel opened by SecretEntryListener. Each of the three
 * handled codes hides the graph view. Only 94210 also logs category 1, stores the event object's
 * string form as the graph password, checks the graph item and unchecks the digital one.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.view.GraphPwdEventListener;
import com.evmeria.lock.util.LockPrefs;

class SecretPanelEventListener implements GraphPwdEventListener {
    final SecretEntryListener inputListener;

    SecretPanelEventListener(final SecretEntryListener inputListener) {
        super();
        this.inputListener = inputListener;
    }

    @Override
    public void onEvent(final int n, final Object o) {
        switch (n) {
            case 94210: {
                this.inputListener.activity.graphView.setVisibility(View.GONE);
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(1));
                // The object must be non-null here, because toString is called on it.
                LockPrefs.setGraphPassword(o.toString());
                this.inputListener.activity.graphPwdItem.setChecked(true);
                this.inputListener.activity.digitalPwdItem.setChecked(false);
                break;
            }
            case 94211: {
                this.inputListener.activity.graphView.setVisibility(View.GONE);
                break;
            }
            case 94209: {
                this.inputListener.activity.graphView.setVisibility(View.GONE);
            }
        }
    }
}

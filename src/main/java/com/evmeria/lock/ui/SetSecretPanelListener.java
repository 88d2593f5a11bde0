/*
 * Handles graph-password panel events for the set-secret screen by holding the activity directly,
 * where SecretPanelEventListener goes through an entry listener. Each of the three handled codes
 * hides the graph view first. Code 94211 clears the stored graph password, 94210 stores a new one,
 * and 94209 only hides the view.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.view.GraphPwdEventListener;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.ToastHelper;

class SetSecretPanelListener implements GraphPwdEventListener {
    final SetSecretActivity activity;

    SetSecretPanelListener(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(final int n, final Object o) {
        switch (n) {
            case 94211: {
                this.activity.graphView.setVisibility(View.GONE);
                // Logs category 3, drops the graph password, unchecks the item and shows the
                // activity's pwdCanceledLabel.
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(3));
                LockPrefs.clearGraphPassword();
                this.activity.graphPwdItem.setChecked(false);
                ToastHelper.getInstance(this.activity.context).show(this.activity.pwdCanceledLabel);
                break;
            }
            case 94210: {
                this.activity.graphView.setVisibility(View.GONE);
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(1));
                // The event object's string form is stored, so the object must be non-null.
                LockPrefs.setGraphPassword(o.toString());
                this.activity.graphPwdItem.setChecked(true);
                break;
            }
            case 94209: {
                this.activity.graphView.setVisibility(View.GONE);
                break;
            }
        }
    }
}

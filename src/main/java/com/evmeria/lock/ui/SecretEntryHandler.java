/*
 * Handles figure-password dialog results on the set-secret screen, keeping the digital item's
 * check mark in line with what is stored in LockPrefs.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.widget.OnSelectionListener;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.ToastHelper;

class SecretEntryHandler implements OnSelectionListener {
    final SetSecretActivity activity;

    SecretEntryHandler(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelected(final int n, final String s) {
        switch (n) {
            case 98307: {
                // Code 98307 logs category 3, clears the stored figure password, unchecks the item
                // and shows the activity's pwdCanceledLabel.
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(3));
                LockPrefs.clearFigurePassword();
                this.activity.digitalPwdItem.setChecked(false);
                ToastHelper.getInstance(this.activity.context).show(this.activity.pwdCanceledLabel);
                break;
            }
            case 98306: {
                // Code 98306 logs category 2 and stores the string s; other codes do nothing.
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(2));
                LockPrefs.setFigurePassword(s);
                this.activity.digitalPwdItem.setChecked(true);
                break;
            }
        }
    }
}

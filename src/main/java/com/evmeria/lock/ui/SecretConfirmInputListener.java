/*
 * Receives the figure-password dialog result opened by SecretConfirmPanelListener and reaches the
 * activity through that listener. On code 98306 it logs category 2, stores the given string as the
 * figure password and moves the check mark from the graph item to the digital item; other codes
 * are ignored.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.widget.OnSelectionListener;
import com.evmeria.lock.util.LockPrefs;

class SecretConfirmInputListener implements OnSelectionListener {
    final SecretConfirmPanelListener panelListener;

    SecretConfirmInputListener(final SecretConfirmPanelListener panelListener) {
        super();
        this.panelListener = panelListener;
    }

    @Override
    public void onSelected(final int n, final String s) {
        switch (n) {
            case 98306: {
                UserEventLog.getInstance().record(AnalyticsEvent.forCategory(2));
                LockPrefs.setFigurePassword(s);
                this.panelListener.activity.graphPwdItem.setChecked(false);
                this.panelListener.activity.digitalPwdItem.setChecked(true);
            }
        }
    }
}

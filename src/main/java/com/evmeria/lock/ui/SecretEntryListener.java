/*
 * On selection code 98307 this shows the graph-password panel and hands it a new
 * SecretPanelEventListener, which reaches the activity through this listener. Any other code is
 * ignored.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.widget.OnSelectionListener;

class SecretEntryListener implements OnSelectionListener {
    final SetSecretActivity activity;

    SecretEntryListener(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelected(final int n, final String s) {
        switch (n) {
            case 98307: {
                this.activity.showGraphPwdView(new SecretPanelEventListener(this));
                break;
            }
        }
    }
}

/*
 * Handles graph panel event 94211 by hiding the graph view and opening the figure-password dialog.
 * The dialog's result goes to a new SecretConfirmInputListener, which holds this listener to reach
 * the activity.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.ui.view.GraphPwdEventListener;

class SecretConfirmPanelListener implements GraphPwdEventListener {
    final SetSecretActivity activity;

    SecretConfirmPanelListener(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(final int n, final Object o) {
        switch (n) {
            case 94211: {
                this.activity.graphView.setVisibility(View.GONE);
                this.activity.showFigurePwdDialog(new SecretConfirmInputListener(this));
                break;
            }
        }
    }
}

/*
 * When a dialog closes, sets LockMainActivity.noNetDialog back to null, so the activity drops its
 * reference to it.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;

class LockMainDismissListener implements DialogInterface.OnDismissListener {
    final LockMainActivity activity;

    LockMainDismissListener(LockMainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.noNetDialog = null;
    }
}

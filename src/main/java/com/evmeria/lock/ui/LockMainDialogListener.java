/*
 * Dialog callback for LockMainActivity that acts only when the dialog is dismissed, calling
 * LockBiz.enableLock with the activity's context and 4; confirm and cancel do nothing.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.view.DialogCallback;

class LockMainDialogListener implements DialogCallback {
    final LockMainActivity activity;

    LockMainDialogListener(LockMainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        try {
            LockBiz.enableLock(this.activity.context, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }
}

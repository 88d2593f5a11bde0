/*
 * Dialog callback for the main activity whose only action happens on dismissal, where it enables
 * the lock with argument 4; confirm and cancel do nothing.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.DialogInterface;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.view.DialogCallback;

class MainDialogCallback implements DialogCallback{


    final PromotionMainActivity  activity;

    MainDialogCallback(PromotionMainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onConfirm() {
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Exceptions from enableLock are caught and printed, so they do not propagate out of the
        // dismiss callback.
        try {
            LockBiz.enableLock(activity.context, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        
    }
}

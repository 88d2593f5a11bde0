/*
 * When the main activity's battery dialog is dismissed, this drops the activity's batteryDialog
 * reference by setting it to null.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.DialogInterface;

class MainBatteryDialogDismissListener implements DialogInterface.OnDismissListener{

    final PromotionMainActivity  activity;

    MainBatteryDialogDismissListener(PromotionMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.batteryDialog = null;
    }
}

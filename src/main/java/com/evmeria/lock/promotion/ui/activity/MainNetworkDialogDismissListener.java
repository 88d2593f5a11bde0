/*
 * When the main activity's network dialog is dismissed, this drops the activity's networkDialog
 * reference by setting it to null.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.DialogInterface;

class MainNetworkDialogDismissListener  implements DialogInterface.OnDismissListener {

    final PromotionMainActivity  activity;

    MainNetworkDialogDismissListener(PromotionMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.networkDialog = null;
    }

}

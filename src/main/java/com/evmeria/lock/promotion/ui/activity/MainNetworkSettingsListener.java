/*
 * Handles the answer to the main activity's network prompt: result 1 opens the network settings
 * through ApkInstaller, and any other result is ignored.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class MainNetworkSettingsListener implements ChoiceCallback{
    final PromotionMainActivity  activity;

    MainNetworkSettingsListener(PromotionMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {
            ApkInstaller.openNetworkSettings(activity.context);
        }
    }
}

/*
 * Handles the answer to the themes screen's network prompt: result 1 opens the network settings
 * through ApkInstaller, and any other result is ignored.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class ThemesNetworkSettingsListener implements ChoiceCallback{


    final PromotionThemesActivity  activity;

    ThemesNetworkSettingsListener(PromotionThemesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {
			ApkInstaller.openNetworkSettings(activity.context);
		}
    }

}

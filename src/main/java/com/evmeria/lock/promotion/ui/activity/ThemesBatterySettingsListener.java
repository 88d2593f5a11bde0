/*
 * Handles the answer to the themes screen's battery prompt: result 1 opens the advanced settings
 * screen through ActivityLauncher, and every other result is ignored.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class ThemesBatterySettingsListener implements ChoiceCallback{


    final PromotionThemesActivity  activity;

    ThemesBatterySettingsListener(PromotionThemesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result ==  1) {
			ActivityLauncher.startSetAdvancedActivity(activity.context);
		}
    }

}

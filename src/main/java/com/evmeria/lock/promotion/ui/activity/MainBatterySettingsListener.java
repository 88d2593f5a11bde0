/*
 * Handles the answer to the main activity's battery prompt: result 1 opens the advanced settings
 * screen through ActivityLauncher, and every other result is ignored.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class MainBatterySettingsListener implements ChoiceCallback{


    final PromotionMainActivity  activity;

    MainBatterySettingsListener(PromotionMainActivity activity){
        this.activity =  activity;

    }
    @Override
    public void onResult(int result) {
        if (result ==  1) {
            ActivityLauncher.startSetAdvancedActivity(activity.context);
        }
        
    }
}

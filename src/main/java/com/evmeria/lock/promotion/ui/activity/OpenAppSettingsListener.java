/*
 * Choice callback that, for result 1, opens the system app-details settings screen for this
 * package; other results are ignored.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.evmeria.lock.ui.dialog.ChoiceCallback;

class OpenAppSettingsListener implements ChoiceCallback{
    final PromotionMainActivity  activity;

    OpenAppSettingsListener(PromotionMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(int result) {
        if (result == 1) {

            try {
                // The package: URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app to show;
                // any exception from building or starting the intent is caught and printed.
                Uri packageURI = Uri.parse("package:"+activity.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
         }
    }
}

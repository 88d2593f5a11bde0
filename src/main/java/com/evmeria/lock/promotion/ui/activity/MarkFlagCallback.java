/*
 * Dialog callback that opens this app's market page on confirm and stores the user's answer in
 * statusDao. The key is "mark_flag_" followed by the activity's versionCode. Confirm writes value
 * 2, while dismiss and cancel write 1, and each write carries the installed package's versionCode
 * as data.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.DialogInterface;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.DialogCallback;

class MarkFlagCallback implements DialogCallback{

    final PromotionMainActivity  activity;

    MarkFlagCallback(PromotionMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            String marketurl = Tools.getMarketUrl(activity.getPackageName());
            Tools.openInMarket(activity.context, marketurl);
            // This runs only after openInMarket returns; if building the URL or opening the market
            // throws, the catch logs it and no flag is written.
            activity.statusDao.setValueWithData("mark_flag_"+activity.versionCode, "2",""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
        } catch (Exception e) {
            Logger.logException(e);
        }
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This write is outside any try block, so an exception from getPackageInfo or statusDao
        // propagates to the dialog's caller; onCancel behaves the same way.
        activity.statusDao.setValueWithData("mark_flag_"+activity.versionCode, "1",""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
        
    }

    @Override
    public void onCancel() {
        activity.statusDao.setValueWithData("mark_flag_"+activity.versionCode, "1",""+Tools.getPackageInfo(activity.getPackageName()).versionCode);
        
    }
}

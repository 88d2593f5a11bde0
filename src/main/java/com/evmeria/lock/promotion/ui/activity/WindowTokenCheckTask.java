/*
 * Runnable for the main activity that starts the update check only while the window's token exists
 * and its binder is alive; otherwise it just logs.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.os.IBinder;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.UpdateManager;

class WindowTokenCheckTask implements Runnable{

    final PromotionMainActivity  activity;

    WindowTokenCheckTask(PromotionMainActivity activity){
        this.activity = activity;
    }

    public void run() {
        IBinder  binder = activity.getWindow().getDecorView().getWindowToken();
        // A null token means the decor view has no attached window, so the check is skipped rather
        // than run against it.
        if (binder!= null && binder.isBinderAlive()) {
            UpdateManager.getInstance(activity.context).checkUpdate(activity,false);
        } else {
            Logger.logInfo("binder die");
        }
    }
}

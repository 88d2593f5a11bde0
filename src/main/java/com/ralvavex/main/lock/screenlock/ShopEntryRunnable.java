/*
 * Runnable holding a LockControllerService. When run, it sends one analytics event with a fixed
 * category and action. It then starts the activity for the service's legacy settings action, with
 * enter_channel set to 3. Both steps share one try block, so an exception during tracking also
 * skips the launch; either failure is only printed.
 */
package com.ralvavex.main.lock.screenlock;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class ShopEntryRunnable implements Runnable {
    final LockControllerService service;

    ShopEntryRunnable(LockControllerService lockControllerService) {
        this.service = lockControllerService;
    }

    public void run() {
        try {
            Tracker tracker = GoogleAnalytics.getInstance(this.service.getApplicationContext())
                    .newTracker("UA-00000000-0");
            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("\u9501\u5c4f\u754c\u9762")
                        .setAction("\u8fdb\u5165\u5546\u5e97").build());
            }
            // The launch goes through the application context, which is not an Activity, so
            // NEW_TASK is required. REORDER_TO_FRONT brings an existing instance forward instead
            // of stacking a new one.
            Intent intent = new Intent(LockControllerService.ACTION_APP_SETTING_LEGACY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle bundle = new Bundle();
            bundle.putInt("enter_channel", 3);
            intent.putExtras(bundle);
            this.service.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

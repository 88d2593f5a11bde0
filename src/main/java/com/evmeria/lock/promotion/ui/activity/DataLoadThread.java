/*
 * Background work for the main activity: it updates the launch count, clears expired ads, and
 * records one analytics event chosen by the entry channel.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;

class DataLoadThread extends Thread{

    final PromotionMainActivity  activity;

    DataLoadThread(PromotionMainActivity activity){
        this.activity = activity;
    }
    public void run() {
        activity.handleLaunchCount();
        // A negative channel is reset to 0 before the event is recorded, so forIndex then receives
        // 0.
        if (activity.enterChannel < 0) {
            activity.enterChannel = 0;
        }
        activity.clearExpiredAds();
        UserEventLog.getInstance().record(AnalyticsEvent.forIndex(activity.enterChannel));
    }
}

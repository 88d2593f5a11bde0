package com.evmeria.lock.ui;

/**
 * Reports a screen view to Google Analytics for one lock page, named after its fragment's title.
 */
class LockMainStatsTask implements Runnable {
    private final LockPageItem pageItem;
    final LockMainActivity activity;

    LockMainStatsTask(LockMainActivity activity, LockPageItem lockPageItem) {
        this.activity = activity;
        this.pageItem = lockPageItem;
    }

    public void run() {
        // "&cd" is the screen-name field. Once set on the tracker, it also tags later hits until
        // it is changed.
        this.activity.tracker.set("&cd", this.pageItem.fragment.getTitle());
        this.activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}

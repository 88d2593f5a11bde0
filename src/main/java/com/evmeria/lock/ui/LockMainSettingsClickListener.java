package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.model.ActionItem;

/**
 * Handles a menu click by opening the main activity through ActivityLauncher with false as its
 * flag, then logging the click under the item's title.
 */
class LockMainSettingsClickListener implements View.OnClickListener {
    private final ActionItem item;
    final LockMainActivity activity;

    LockMainSettingsClickListener(LockMainActivity activity, ActionItem actionItem) {
        this.activity = activity;
        this.item = actionItem;
    }

    public void onClick(View v) {
        try {
            // Errors while starting the activity are only printed, and logging still runs.
            ActivityLauncher.startMainActivity(this.activity.context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.logMenuClick(this.item.title);
    }
}

package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.ActionItem;
import com.evmeria.lock.util.LockSettings;

/**
 * Handles a menu click that toggles the lock. It disables the lock when it is enabled and enables
 * it otherwise, then closes the menu and logs the click by item title.
 */
class LockMainItemClickListener implements View.OnClickListener {
    private final ActionItem item;
    final LockMainActivity activity;

    LockMainItemClickListener(LockMainActivity activity, ActionItem actionItem) {
        this.activity = activity;
        this.item = actionItem;
    }

    public void onClick(View v) {
        try {
            if (LockSettings.isLockEnabled()) {
                LockBiz.disableLock(this.activity, 6, null);
            } else {
                LockBiz.enableLock(this.activity.context, 5);
            }
            // Skipped if toggling throws, so the menu stays open, but the click is still logged.
            this.activity.dismissMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.logMenuClick(this.item.title);
    }
}

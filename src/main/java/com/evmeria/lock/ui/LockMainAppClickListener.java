package com.evmeria.lock.ui;

import android.content.Context;
import android.view.View;

import com.evmeria.lock.model.ActionItem;
import com.evmeria.lock.util.UpdateManager;

/**
 * Handles a menu click by running UpdateManager's resume hook for the activity and then logging
 * the click under the menu item's title.
 */
class LockMainAppClickListener implements View.OnClickListener {
    private final ActionItem item;
    final LockMainActivity activity;

    LockMainAppClickListener(LockMainActivity activity, ActionItem actionItem) {
        this.activity = activity;
        this.item = actionItem;
    }

    public void onClick(View v) {
        // A failure in the update hook is printed and does not stop the click from being logged.
        try {
            UpdateManager.getInstance((Context) this.activity).onActivityResume(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.logMenuClick(this.item.title);
    }
}

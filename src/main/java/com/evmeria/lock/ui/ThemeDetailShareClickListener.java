/*
 * Calls shareTheme on the activity; any exception it throws is printed, and the click has no other
 * effect.
 */
package com.evmeria.lock.ui;

import android.view.View;

class ThemeDetailShareClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    @Override
    public void onClick(final View view) {
        try {
            this.activity.shareTheme();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ThemeDetailShareClickListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

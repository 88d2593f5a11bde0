/*
 * Passes the activity to the ThemeManager2 singleton as the caller and, through its theme field,
 * as the source of the theme to remove; a null theme is passed on unchecked.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.biz.ThemeManager2;

/**
 * Uninstalls the current theme from the button. Failures are only printed.
 */
class ThemeDetailUninstallButtonListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    @Override
    public void onClick(final View view) {
        try {
            ThemeManager2.getInstance().uninstallTheme(this.activity, this.activity.theme);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ThemeDetailUninstallButtonListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

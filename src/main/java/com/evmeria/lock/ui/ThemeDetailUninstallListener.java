/*
 * The activity and its current theme go to ThemeManager2's uninstallTheme on the click's thread.
 * Nothing on the screen is changed here afterwards.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.biz.ThemeManager2;

/**
 * Uninstalls the current theme. Errors are printed and otherwise ignored.
 */
class ThemeDetailUninstallListener implements View.OnClickListener {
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

    ThemeDetailUninstallListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

/*
 * Starts downloading the activity's theme from its downUrl through ApkInstaller. Any exception,
 * including one caused by a null theme, is printed and the click ends there.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.util.ApkInstaller;

class ThemeDetailDownloadButtonListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    @Override
    public void onClick(final View view) {
        try {
            ApkInstaller.download(this.activity.context, this.activity.theme.downUrl);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ThemeDetailDownloadButtonListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

/*
 * Hands the theme's downUrl and the activity's context to ApkInstaller. Every exception from that
 * call, or from reading a null theme, is caught and printed.
 */
package com.evmeria.lock.ui;

import android.view.View;

import com.evmeria.lock.util.ApkInstaller;

class ThemeDetailDownloadListener implements View.OnClickListener {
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

    ThemeDetailDownloadListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

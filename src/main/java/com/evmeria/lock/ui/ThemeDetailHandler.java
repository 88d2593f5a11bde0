/*
 * Handles message 77826, which ThemeDetailLoadThread sends when it finishes. If the theme is still
 * null the activity is closed; otherwise the progress view is hidden and the screen is refreshed.
 */
package com.evmeria.lock.ui;

import android.os.Handler;
import android.os.Message;

class ThemeDetailHandler extends Handler {
    final ThemeDetailActivity activity;

    ThemeDetailHandler(final ThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 77826: {
                if (this.activity.theme == null) {
                    this.activity.finish();
                    break;
                }
                this.activity.showProgress(false);
                // disableDownload only ever turns on here. Once it is true it stays true, and
                // while it is false it takes the theme's isAd value.
                if (!this.activity.disableDownload) {
                    this.activity.disableDownload = this.activity.theme.isAd;
                }
                this.activity.refresh();
                break;
            }
        }
    }
}

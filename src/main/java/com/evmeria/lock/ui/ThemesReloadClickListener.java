/*
 * A click on the reload view calls loadThemes with true, where pull-to-refresh passes false.
 */
package com.evmeria.lock.ui;

import android.view.View;

class ThemesReloadClickListener implements View.OnClickListener {
    final ThemesActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.loadThemes(true);
    }

    ThemesReloadClickListener(final ThemesActivity activity) {
        this.activity = activity;
    }
}

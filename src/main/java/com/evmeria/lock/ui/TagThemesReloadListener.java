/*
 * A click on the reload view calls loadThemes with true, where pull-to-refresh passes false.
 */
package com.evmeria.lock.ui;

import android.view.View;

class TagThemesReloadListener implements View.OnClickListener {
    final TagThemesActivity activity;

    TagThemesReloadListener(final TagThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.loadThemes(true);
    }
}

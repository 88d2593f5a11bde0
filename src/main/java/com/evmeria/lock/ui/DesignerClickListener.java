/*
 * Any click reloads the designer list through loadData(true), and pull-to-refresh calls the same
 * method with false.
 */
package com.evmeria.lock.ui;

import android.view.View;

class DesignerClickListener implements View.OnClickListener {
    final DesignerThemesActivity activity;

    DesignerClickListener(DesignerThemesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.loadData(true);
    }
}

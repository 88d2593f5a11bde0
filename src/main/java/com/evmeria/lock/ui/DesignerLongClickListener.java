/*
 * Handles long clicks on the designer themes list and keeps only a reference to its activity.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.widget.AdapterView;

class DesignerLongClickListener implements AdapterView.OnItemLongClickListener {
    final DesignerThemesActivity activity;

    DesignerLongClickListener(DesignerThemesActivity activity) {
        this.activity = activity;
    }

    // Consumes long clicks without any further action.
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true marks the event handled, so AdapterView shows no context menu.
        return true;
    }
}

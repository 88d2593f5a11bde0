/*
 * Returns true for every long press on a list item, marking it as consumed so nothing else handles
 * it.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.widget.AdapterView;

class TagThemesLongClickListener implements AdapterView.OnItemLongClickListener {
    final TagThemesActivity activity;

    @Override
    public boolean onItemLongClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        return true;
    }

    TagThemesLongClickListener(final TagThemesActivity activity) {
        this.activity = activity;
    }
}

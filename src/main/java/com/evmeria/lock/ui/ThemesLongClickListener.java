/*
 * Returns true for every long press on a theme list item, so the press counts as consumed and
 * nothing else handles it.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.widget.AdapterView;

class ThemesLongClickListener implements AdapterView.OnItemLongClickListener {
    final ThemesActivity activity;

    @Override
    public boolean onItemLongClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        return true;
    }

    ThemesLongClickListener(final ThemesActivity activity) {
        this.activity = activity;
    }
}

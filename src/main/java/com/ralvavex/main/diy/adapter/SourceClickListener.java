/*
 * Click listener on a row's selection marker that passes that row's source to the adapter's
 * listener. The listener is read at tap time, so a later setClickListener call still applies, and
 * a tap with no listener set does nothing.
 */
package com.ralvavex.main.diy.adapter;

import android.view.View;

import com.ralvavex.main.diy.bean.DIYSorceNew;

class SourceClickListener implements View.OnClickListener {

    final SourceAdapter adapter;
    private final DIYSorceNew source;

    SourceClickListener(SourceAdapter adapter, DIYSorceNew source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(source, view);
        }
    }
}

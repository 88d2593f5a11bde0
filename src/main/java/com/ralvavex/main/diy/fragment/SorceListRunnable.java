/*
 * Passes the source list that SelectFragment.refreshSorces prepared to the quick strip's adapter,
 * running on the fragment's handler.
 */
package com.ralvavex.main.diy.fragment;

import java.util.List;

class SorceListRunnable implements Runnable {
    final SelectFragment fragment;
    private final List sorces;

    SorceListRunnable(SelectFragment fragment, List sorces) {
        this.fragment = fragment;
        this.sorces = sorces;
    }

    @Override
    public void run() {
    	fragment.sorceAdapter.setData(sorces);
    }
}

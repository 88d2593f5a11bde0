/*
 * Hands the list built by FastSelectFragment.loadSorces to the source strip's adapter, running on
 * the main thread.
 */
package com.ralvavex.main.diy.fragment;

import java.util.List;

class LoadShuffledSorcesRunnable implements Runnable {
    final FastSelectFragment fragment;
    private final List sorces;

    LoadShuffledSorcesRunnable(FastSelectFragment fragment, List sorces) {
        this.fragment = fragment;
        this.sorces = sorces;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setData(sorces);
    }
}

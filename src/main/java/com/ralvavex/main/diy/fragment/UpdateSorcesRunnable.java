/*
 * Gives the list built by SorceSelectFragment.loadSorces to the grid adapter, whose setSorces also
 * refreshes the rows.
 */
package com.ralvavex.main.diy.fragment;

import java.util.List;

class UpdateSorcesRunnable implements Runnable {
    final SorceSelectFragment fragment;
    private final List sorces;

    UpdateSorcesRunnable(SorceSelectFragment fragment, List sorces) {
        this.fragment = fragment;
        this.sorces = sorces;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setSorces(sorces);
    }
}

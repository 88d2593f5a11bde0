/*
 * Gives a new source list to SorceSelectFragment2's adapter when posted to the main thread.
 */
package com.ralvavex.main.diy.fragment;

import java.util.List;

class SetSorcesRunnable implements Runnable {
    final SorceSelectFragment2 fragment;
    private final List sorces;

    SetSorcesRunnable(SorceSelectFragment2 fragment, List sorces) {
        this.fragment = fragment;
        this.sorces = sorces;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setData(sorces);
    }
}

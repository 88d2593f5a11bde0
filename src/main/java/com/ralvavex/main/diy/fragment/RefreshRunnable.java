/*
 * Runs on the main thread and rebuilds only the sections of DiySorceDeleteFragment whose types
 * changed.
 */
package com.ralvavex.main.diy.fragment;

import java.util.Iterator;
import java.util.Set;

class RefreshRunnable implements Runnable {
    final DiySorceDeleteFragment fragment;
    private final Set changedCategories;

    RefreshRunnable(DiySorceDeleteFragment fragment, Set changedCategories) {
        this.fragment = fragment;
        this.changedCategories = changedCategories;
    }

    @Override
    public void run() {
        // Type 1 has its own multi-slot layout, so it is refreshed separately and then removed
        // from the set. The remaining ids each go to refreshCategory. The removal changes the set
        // the controller passed in.
        if(changedCategories.contains(Integer.valueOf(1))) {
            fragment.refreshBgLayout();
        }

        changedCategories.remove(Integer.valueOf(1));
        Iterator iterator = changedCategories.iterator();

        while(iterator.hasNext()) {
            Integer categoryId = (Integer)iterator.next();
            fragment.refreshCategory(categoryId.intValue());
        }

    }
}

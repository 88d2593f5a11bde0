/*
 * Reloads SorceSelectFragment2's selection list from the presenter's core sources and redraws its
 * rows on the main thread.
 */
package com.ralvavex.main.diy.fragment;

class RefreshSorceListRunnable implements Runnable {
    final SorceSelectFragment2 fragment;

    RefreshSorceListRunnable(SorceSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setSelectedList(fragment.presenter.getCoreSorces());
        fragment.sorceAdapter.notifyDataSetChanged();
    }
}

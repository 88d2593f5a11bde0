/*
 * Reloads the grid's selection list and redraws. setSelectedSorces does not notify, so the
 * explicit notify is what updates the rows.
 */
package com.ralvavex.main.diy.fragment;

class RefreshAdapterRunnable implements Runnable {
    final SorceSelectFragment fragment;

    RefreshAdapterRunnable(SorceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setSelectedSorces(fragment.presenter.getCoreSorces());
        fragment.sorceAdapter.notifyDataSetChanged();
    }
}

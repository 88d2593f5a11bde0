/*
 * After the presenter's limit is reached, reloads the strip's selection list from the presenter
 * and redraws its rows.
 */
package com.ralvavex.main.diy.fragment;

class LoadSorcesRunnable implements Runnable {
    final FastSelectFragment fragment;

    LoadSorcesRunnable(FastSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setSelectedList(fragment.presenter.getCoreSorces());
        fragment.sorceAdapter.notifyDataSetChanged();
    }
}

/*
 * When SelectFragment is told a limit was reached, refreshes the quick strip's selection marks
 * from the presenter's current core sources.
 */
package com.ralvavex.main.diy.fragment;

class LoadSorcesRunnable2 implements Runnable {
    final SelectFragment fragment;

    LoadSorcesRunnable2(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sorceAdapter.setSelectedList(fragment.presenter.getCoreSorces());
        fragment.sorceAdapter.notifyDataSetChanged();
    }
}

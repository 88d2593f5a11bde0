package com.evmeria.lock.ui.pager;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle, then forgets itself.
 */
class TabScrollRunnable implements Runnable {
    final TabPageIndicator indicator;
    final View tab;

    TabScrollRunnable(TabPageIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    public void run() {
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
        indicator.scrollRunnable = null;
    }
}

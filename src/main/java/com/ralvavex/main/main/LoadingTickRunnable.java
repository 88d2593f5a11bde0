/*
 * Runnable that LoadingView's setup posts once to advance the loading caption by one letter.
 */
package com.ralvavex.main.main;

class LoadingTickRunnable implements Runnable {

    final LoadingView loadingView;

    LoadingTickRunnable(LoadingView loadingview) {
        loadingView = loadingview;
    }

    public void run() {
        loadingView.tickText();
    }

}

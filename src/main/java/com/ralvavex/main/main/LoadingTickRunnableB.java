/*
 * Runnable that tickText reposts every 300 ms to keep advancing the caption; its body matches
 * LoadingTickRunnable.
 */
package com.ralvavex.main.main;

class LoadingTickRunnableB implements Runnable {

    final LoadingView loadingView;

    LoadingTickRunnableB(LoadingView loadingview) {
        loadingView = loadingview;
    }

    public void run() {
        loadingView.tickText();
    }

}

/*
 * Posted by FetchRunnable after each fetch; it sends message 1 so WeatherHandler starts the next
 * fetch thread from the main looper.
 */
package com.evmeria.lock.biz;

class DelayedFetchRunnable implements Runnable {
    final FetchRunnable fetcher;

    DelayedFetchRunnable(FetchRunnable fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        fetcher.manager.getHandler().sendEmptyMessage(1);
    }
}

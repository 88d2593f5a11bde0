/*
 * Posted by start2 with a 15 second delay; when it runs, it sends MESSAGE_FINISH so
 * LocationHandler calls finishLocating.
 */
package com.evmeria.lock.biz;

class TimeoutTask implements Runnable {
    final LocationFetcher locator;

    TimeoutTask(LocationFetcher fetcher) {
        locator = fetcher;
    }

    @Override
    public void run() {
        locator.handler.sendEmptyMessage(LocationHandler.MESSAGE_FINISH);
    }
}

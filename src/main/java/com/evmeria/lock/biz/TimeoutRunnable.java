/*
 * Posted by WeatherManager after a location request; unless the location callback removes it
 * first, it broadcasts status code 3 through the weather handler.
 */
package com.evmeria.lock.biz;

class TimeoutRunnable implements Runnable {
    final WeatherManager manager;

    TimeoutRunnable(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.getHandler().sendMessage(manager.getHandler().obtainMessage(2, 3, -1));
    }
}

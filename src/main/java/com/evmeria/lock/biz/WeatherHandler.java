/*
 * Drives the weather cycle on the main looper: message 1 starts a new fetch thread, and message 2
 * broadcasts its arg1 as a status code through WeatherManager.sendStatus. Other codes are ignored.
 */
package com.evmeria.lock.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WeatherHandler extends Handler {
    final WeatherManager manager;

    WeatherHandler(WeatherManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.startFetchThread();
                break;
            case 2:
                manager.sendStatus(msg.arg1);
                break;
        }

        super.handleMessage(msg);
    }
}

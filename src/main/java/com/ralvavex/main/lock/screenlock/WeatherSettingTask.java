package com.ralvavex.main.lock.screenlock;

import android.content.Intent;

class WeatherSettingTask implements Runnable {
    final LockControllerService service;

    WeatherSettingTask(LockControllerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // 天气设置页面
            Intent mainIntent = new Intent("com.ralvavex.screen.weathersetting");
            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.getApplicationContext().startActivity(mainIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.ralvavex.main.lock.screenlock;

import android.content.Intent;

class ThemeSettingTask implements Runnable {
    final LockControllerService service;

    private final String packageName;
    private final String detail;

    ThemeSettingTask(LockControllerService service, String packageName, String detail) {
        this.service = service;
        this.packageName = packageName;
        this.detail = detail;
    }

    @Override
    public void run() {
        try {
            Intent mainIntent = new Intent(LockControllerService.ACTION_THEME_SETTING);
            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mainIntent.setPackage(packageName);
            mainIntent.putExtra("detail", detail);
            mainIntent.putExtra("main_pack", service.getPackageName());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.getApplicationContext().startActivity(mainIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

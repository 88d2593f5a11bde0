package com.ralvavex.main.lock.screenlock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fc.lock.screen.os.R;

/**
 * 启动一个假的解锁控制的东西
 *
 */
public class FakeLockControllerService extends Service {

    /**
     * 获取锁屏服务是否开启
     *
     * @return 是否开启
     */
    private boolean isLockServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LockControllerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Notification notification = new Notification(R.drawable.ic_launcher, "",
                System.currentTimeMillis());
        notification.tickerText = "";

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this, "", "", contentIntent);

        startForeground(42, notification);
        // 启动控制解锁的服务
        try {
            Intent action = new Intent(LockControllerService.ACTION_CONTROLLER);
            action.setClass(getApplicationContext(), LockControllerService.class);
            startService(action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent.getBooleanExtra("stop", false)) {
                stopSelf();
            } else if (isLockServiceRunning()) {
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

}

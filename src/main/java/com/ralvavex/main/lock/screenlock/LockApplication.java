package com.ralvavex.main.lock.screenlock;

import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralvavex.main.lock.receiver.HomeKeyBroadcastReceiver;
import com.ralvavex.main.lock.receiver.ScreenStateReceiver;
import com.ralvavex.main.main.LockStateManager;

/**
 * 锁屏进程入口：在应用启动之外监听来电、网络状态和屏幕开关
 */
public class LockApplication extends com.evmeria.lock.LockApplication {

    private static LockApplication instance;

    /** 未接来电数，解锁后关屏时清零 */
    public static int newCallCount = 0;

    /** 新短信数，由MyReceiver累加 */
    public static int newMessageCount = 0;

    public static LockApplication getInstance() {
        return instance;
    }

    public static int getUnreadCallCount() {
        return newCallCount;
    }

    public static int getUnreadMessageCount() {
        return newMessageCount;
    }

    public static void resetState() {
        newCallCount = 0;
        newMessageCount = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 锁屏的主线程Handler须在主线程创建
        LockStateManager.initHandler();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
            telephonyManager.listen(new ServiceStateListener(this), PhoneStateListener.LISTEN_SERVICE_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 屏幕开关等系统广播只能动态注册
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new ScreenStateReceiver(), screenFilter);
        registerReceiver(new HomeKeyBroadcastReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}

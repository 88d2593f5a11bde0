package com.ralvavex.main.lock.screenlock;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralvavex.main.main.LockStateManager;

class CallStateListener extends PhoneStateListener {
    private int pendingState = 3;
    final LockApplication app;
    private int lastCallState = 0;

    CallStateListener(LockApplication application) {
        this.app = application;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
        default:
            return;
        case TelephonyManager.CALL_STATE_RINGING: {
            JoyGlobalUtils.setLockVisible(true);
            this.lastCallState = state;
            if (LockStateManager.getLockMode() != 3) {
                try {
                    this.pendingState = 1;
                    LockStateManager.getInstance(app.getApplicationContext()).unlockDirectly(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        case TelephonyManager.CALL_STATE_OFFHOOK: {
            JoyGlobalUtils.setLockVisible(true);
            this.lastCallState = state;
            if (this.pendingState == 1) {
                try {
                    LockStateManager.getInstance(app.getApplicationContext()).unlockDirectly(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        case TelephonyManager.CALL_STATE_IDLE: {
            JoyGlobalUtils.setLockVisible(false);
            if (this.lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                Log.i("LockControllerService", "new called");
                LockApplication.newCallCount += 1;
            }
            this.lastCallState = state;
            if (this.pendingState == 1) {
                try {
                    this.pendingState = 3;
                    LockStateManager.getInstance(app.getApplicationContext()).showLockView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
            return;
        }
    }
}

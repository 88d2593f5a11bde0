package com.ralvavex.main.lock.screenlock;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.ralvavex.main.main.LockStateManager;

import org.json.JSONObject;

class ServiceStateListener extends PhoneStateListener {
    final LockApplication app;

    ServiceStateListener(LockApplication application) {
        this.app = application;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);

        try {
            JSONObject tmp = new JSONObject();
            tmp.put("type", 3);
            tmp.put("state", serviceState.getState());

            String data = tmp.toString();
            LockStateManager.getInstance(app.getApplicationContext()).setPendingJson(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

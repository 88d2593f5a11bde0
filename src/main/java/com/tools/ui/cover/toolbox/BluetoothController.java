/*
 * Drives the Bluetooth toggle and keeps its FontIconView icon in step with the adapter. setState
 * enables or disables the default adapter. After enabling, a delayed runnable on mHandler re-reads
 * the adapter state through handleResult. A registered BluetoothControllerReceiver also calls
 * handleResult on state broadcasts and cancels that pending check. unInit unregisters the
 * receiver.
 */
package com.tools.ui.cover.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.tools.ui.widget.FontIconView;

public class BluetoothController extends AbsController {

    public static final int[] bgIds = new int[]{0xe601, 0xe601};
    public static final int[] states = new int[]{0, 1};
    private boolean mEnabled;

    private FontIconView mView;
    Handler mHandler;
    Runnable mDelayRunnable;
    BroadcastReceiver blueStateBroadcastReceiver;

    public BluetoothController(ViewGroup parent, Context context, View v) {
        super(parent, context, states, bgIds);
        mView = (FontIconView) v;
        mHandler = new Handler();
        mDelayRunnable = delayDetectBluetooth();


        // The receiver is created and registered in the constructor, so each instance needs a
        // matching unInit.
        registerBluetoothReceiver();
    }

    private Runnable delayDetectBluetooth() {


        return new Runnable() {
            @Override
            public void run() {
                handleResult();
            }
        };
    }


    private void registerBluetoothReceiver() {

        // Registers only on API 22 (LOLLIPOP_MR1) and later; on older versions no broadcast
        // updates the icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {


            if (blueStateBroadcastReceiver == null) {
                blueStateBroadcastReceiver = new BluetoothControllerReceiver(BluetoothController.this);
            }
            if (mContext != null && blueStateBroadcastReceiver != null) {

                try {
                    mContext.registerReceiver(blueStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }

    private void unRegisterBluetoothReceiver() {

        if (mContext != null && blueStateBroadcastReceiver != null) {

            try {
                mContext.unregisterReceiver(blueStateBroadcastReceiver);

                // Drops the handler and runnable; setState recreates both the next time it enables
                // Bluetooth.
                if (mDelayRunnable != null) {


                    mDelayRunnable = null;
                }
                if (mHandler != null) {
                    mHandler = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public Intent getSettingsIntent() {
        return null;
    }

    @Override
    public int getState() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns 1 only when an adapter exists and is on; no adapter, or a disabled one, gives 0.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? 1 : 0;
    }

    void handleResult() {
        // Reads the live adapter state rather than the broadcast extra, so the icon reflects the
        // state at the time of the call.
        int state = BluetoothAdapter.getDefaultAdapter().getState();


        switch (state) {
            //蓝牙状态为开
            case BluetoothAdapter.STATE_ON:
            case BluetoothAdapter.STATE_TURNING_ON:
                mEnabled = true;
                showToast();
                if (mView != null) {

                    // bgIds[1] is the enabled icon and bgIds[0] the disabled one, matching states
                    // {0, 1}.
                    mView.setCharOrImage(bgIds[1]);
                }
                break;

            //蓝牙状态为关
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
            default:
                mEnabled = false;
                if (mView != null) {
                    mView.setCharOrImage(bgIds[0]);
                }
                break;

        }


    }

    @Override
    public boolean hasLongClick() {
        return true;
    }

    @Override
    public void openSettingActivity() {
        openSettingActivityInternal(Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Override
    public boolean setState(int state) {


        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Any non-zero state turns Bluetooth on.
            if (state != 0) {
                bluetoothAdapter.enable();

                // The delayed check runs only above API 22, while the receiver registers from API
                // 22, so on API 22 itself only broadcasts update the icon after enabling.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    if (mDelayRunnable == null) {
                        mDelayRunnable = delayDetectBluetooth();
                    }
                    // 300 ms later, handleResult re-reads the adapter unless the receiver has
                    // removed this runnable first.
                    mHandler.postDelayed(mDelayRunnable, 300);
                }
            } else {
                bluetoothAdapter.disable();
                // Disabling sets mEnabled at once; from API 22 on, the icon changes when the
                // TURNING_OFF and OFF broadcasts reach the receiver.
                mEnabled = false;

                showToast();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showToast() {
    }

    @Override
    protected void unInit() {
        unRegisterBluetoothReceiver();
        super.unInit();
    }
}

/*
 * Relays Bluetooth adapter state broadcasts to a BluetoothController, cancelling its pending
 * delayed check and refreshing its icon.
 */
package com.tools.ui.cover.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothControllerReceiver extends BroadcastReceiver {
    final BluetoothController controller;

    BluetoothControllerReceiver(BluetoothController bluetoothController) {
        super();
        controller = bluetoothController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which matches no adapter state and is ignored.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                if (controller.mHandler != null) {
                    controller.mHandler.removeCallbacks(controller.mDelayRunnable);
                }
                controller.handleResult();
                break;
            // STATE_ON lands here; the TURNING_ON broadcast or the delayed check has already shown
            // the on icon.
            default:
                break;
        }
    }
}

/*
 * Keeps the activity's confirm button enabled exactly while the switch is checked, following every
 * change.
 */
package com.evmeria.lock.ui;

import android.widget.CompoundButton;

class ProtocolSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProtocolActivity activity;

    ProtocolSwitchListener(final ProtocolActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.activity.confirmButton.setEnabled(checked);
    }
}

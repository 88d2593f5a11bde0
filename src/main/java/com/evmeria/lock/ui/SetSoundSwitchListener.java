/*
 * Enables the arrows on both the open-time and close-time items while the switch is on, and
 * disables both while it is off.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.widget.SwitchListener;

class SetSoundSwitchListener implements SwitchListener {
    final SetSoundActivity activity;

    SetSoundSwitchListener(final SetSoundActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(final boolean checked) {
        this.activity.openTimeItem.setArrowEnabled(checked);
        this.activity.closeTimeItem.setArrowEnabled(checked);
    }
}

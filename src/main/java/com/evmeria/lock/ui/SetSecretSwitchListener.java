/*
 * Enables the arrow on the activity's path item while the switch is on, and disables it while off.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.widget.SwitchListener;

class SetSecretSwitchListener implements SwitchListener {
    final SetSecretActivity activity;

    SetSecretSwitchListener(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(final boolean checked) {
        this.activity.pathItem.setArrowEnabled(checked);
    }
}

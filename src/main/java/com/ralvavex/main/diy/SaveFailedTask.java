/*
 * Runnable that closes the progress indicator and then reports a failed save through the
 * activity's shared toast.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;

class SaveFailedTask implements Runnable {

    final LockDiyActivity activity;

    SaveFailedTask(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.toast.setText(Strings.diy_save_failed);
        activity.toast.show();
    }
}

/*
 * Runnable that reuses the activity's shared toast to show the add-failed message, replacing
 * whatever text it last held.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;

class AddFailedToastTask implements Runnable {

    final LockDiyActivity activity;

    AddFailedToastTask(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toast.setText(Strings.diy_add_failed);
        activity.toast.show();
    }
}

/*
 * Runnable that reuses the activity's single toast to show the over-the-maximum-count message,
 * overwriting any text it showed before.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;

class CountOverMaxToastTask implements Runnable {

    final LockDiyActivity activity;

    CountOverMaxToastTask(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toast.setText(Strings.diy_count_over_max);
        activity.toast.show();
    }
}

/*
 * Receives save results and posts the UI work through runOnUiThread: a cancel closes the activity,
 * and a successful save shows the quit dialog.
 */
package com.ralvavex.main.diy;

import com.ralvavex.main.diy.control.bridge.ResultCallback;

class ResultListener implements ResultCallback {

    final LockDiyActivity activity;

    ResultListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(new ResultFinishTask(this));
    }

    @Override
    public void onSaved(String path) {
        activity.runOnUiThread(new ResultShowTask(this));
    }
}

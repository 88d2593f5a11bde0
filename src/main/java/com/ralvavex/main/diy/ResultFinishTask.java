/*
 * UI-thread step for a cancelled result: it closes the progress indicator first and then finishes
 * the activity.
 */
package com.ralvavex.main.diy;

class ResultFinishTask implements Runnable {

    final ResultListener listener;

    ResultFinishTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.dismissProgress();
        listener.activity.finish();
    }
}

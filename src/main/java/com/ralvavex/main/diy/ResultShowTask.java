package com.ralvavex.main.diy;

/**
 * Closes the progress and then shows the quit dialog once saving is done.
 */
class ResultShowTask implements Runnable {

    final ResultListener listener;

    ResultShowTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.dismissProgress();
        listener.activity.showQuitDialog();
    }
}

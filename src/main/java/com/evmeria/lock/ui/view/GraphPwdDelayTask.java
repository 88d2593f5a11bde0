/*
 * Sleeps one second, then clears the pattern view's pending handler messages. Unless a touch is in
 * progress, it then sends the message that resets the drawn path.
 */
package com.evmeria.lock.ui.view;

class GraphPwdDelayTask implements Runnable {
    final GraphPwdView pwdView;

    GraphPwdDelayTask(final GraphPwdView graphpwdview) {
        super();
        pwdView = graphpwdview;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException exception) {
            // The finally block still runs after this return, so an interrupt only skips the wait.
            return;
        } finally {
            pwdView.handler.removeCallbacksAndMessages(null);
            if (!pwdView.touching) {
                pwdView.handler.sendEmptyMessage(81921);
            }
        }
    }
}

/*
 * Applies pattern view updates on the handler's Looper, keyed by message code. One code resets the
 * drawn path. The others set the view's message text, show a toast from the view's hint strings,
 * or both. The success code also passes firstPassword to dispatchEvent.
 */
package com.evmeria.lock.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handle events
 */
class GraphPwdHandler extends Handler {
    final GraphPwdView pwdView;

    GraphPwdHandler(final GraphPwdView graphpwdview) {
        // super() binds the handler to the Looper of the thread that constructs it.
        super();
        pwdView = graphpwdview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 81921:
                pwdView.resetPath();
                return;
            case 81922:
                pwdView.message = pwdView.notSameHint;
                pwdView.showToast(pwdView.notSameHint);
                break;
            case 81923:
                pwdView.message = pwdView.successHint;
                pwdView.showToast(pwdView.successHint);
                pwdView.dispatchEvent(94210, pwdView.firstPassword);
                break;
            case 81924:
                // Only sets the message text; no toast is shown.
                pwdView.message = pwdView.drawAgainHint;
                break;
            case 81925:
                // Shows the failure hint but leaves message unchanged.
                pwdView.showToast(pwdView.failedHint);
                break;
        }
    }
}

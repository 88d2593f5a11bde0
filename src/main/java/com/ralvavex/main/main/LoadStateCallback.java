/*
 * Observer that forwards the animated view's load-finish event to onLoadFinished and its
 * resume-start event to onResumeFinished on LockStateManager. Load-start events are ignored.
 */
package com.ralvavex.main.main;

import android.content.Context;

class LoadStateCallback extends LockAndroidObserver {

    final LockStateManager owner;

    LoadStateCallback(LockStateManager lockstatemanager, Context context) {
        super(context);
        owner = lockstatemanager;
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
        owner.onLoadFinished();
    }

    public void onResumeStart() {
        owner.onResumeFinished();
    }
}

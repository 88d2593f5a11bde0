/*
 * Draw callback for the loading view. On the first draw it detaches itself from owner.loadingView,
 * so later draws no longer call it. If the owner has not finished loading, it then resumes the
 * animated view and flushes the owner's pending work.
 */
package com.ralvavex.main.main;

class LoadingDrawnCallback implements DrawCallback {
    public void onDrawn() {
        try {
            owner.loadingView.clearCallback();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if(!owner.loaded) {
            AnimViewManager.resume();
            owner.flushPending();
        }
    }

    final LockStateManager owner;

    LoadingDrawnCallback(LockStateManager lockstatemanager) {
        owner = lockstatemanager;
    }
}

/*
 * Click listener that removes its given view from owner.overlayFrame when clicked. The clicked
 * view is ignored, and a failing removal is printed.
 */
package com.ralvavex.main.main;

import android.view.View;

class RemoveViewListener implements android.view.View.OnClickListener {

    private final View view;
    final LockStateManager owner;

    RemoveViewListener(LockStateManager lockstatemanager, View view1) {
        owner = lockstatemanager;
        view = view1;
    }

    public void onClick(View view1) {
        try {
            owner.overlayFrame.removeView(view);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}

/*
 * Root frame of the lock screen; it filters hardware keys and reapplies system UI flags after
 * touches. Call, star and symbol key presses are consumed. Back clears any views in
 * owner.overlayFrame, tells the animated view to resume, and is never passed on. When
 * owner.unlockWithVolBack is set, holding Back and Volume Up together calls owner.unlockDirectly;
 * the two pressed flags track each key from its down event to its up event. Every touch posts a
 * UiVisibilityRunnable with a 10 ms delay before normal dispatch.
 */
package com.ralvavex.main.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

@SuppressLint("NewApi")
class LockFrameLayout extends FrameLayout {

    final LockStateManager owner;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    boolean attached;
    boolean backPressed;
    boolean volumeUpPressed;

    public LockFrameLayout(LockStateManager lockstatemanager, Context context) {
        super(context);
        owner = lockstatemanager;
    }

    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        boolean flag = true;
        // Up events only clear the pressed flags, then fall through to the normal dispatch at the
        // end.
        if(keyevent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyevent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                backPressed = false;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUpPressed = false;
                break;
            }
        } else if(keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyevent.getKeyCode()) {
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
                // Returning true marks these key presses as handled, so no child view receives
                // them.
                return flag;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(!owner.unlockWithVolBack) {
                    // Without unlockWithVolBack, volume up passes through normally.
                    return super.dispatchKeyEvent(keyevent);

                } else {
                    // holding back and volume up together unlocks directly
                    volumeUpPressed = true;
                    // backPressed is true only while Back is still held, so this fires for the
                    // chord in either key order.
                    if(backPressed && volumeUpPressed) {
                        owner.unlockDirectly(null);
                    }
                }
                // After the break, the Volume Up down event still goes through the normal dispatch
                // below.
                break;
            case KeyEvent.KEYCODE_BACK:
                Log.i("LockViewManager", "onBackPressed");
                // Overlays are cleared and the view resumed on every Back press, whatever the
                // unlock setting.
                if(owner.overlayFrame != null && owner.overlayFrame.getChildCount() > 0) {
                    owner.overlayFrame.removeAllViews();
                    AnimViewManager.postMessage("resume");
                }
                if(owner.unlockWithVolBack) {
                    backPressed = true;
                    if(backPressed && volumeUpPressed) {
                        owner.unlockDirectly(null);
                    }
                }
                return flag;
            }
        }

        flag = super.dispatchKeyEvent(keyevent);
        return flag;
    }

    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // The 10 ms delay reapplies the UI flags after the touch has been handled.
        LockStateManager.mainHandler.postDelayed(new UiVisibilityRunnable(this), 10L);
        return super.dispatchTouchEvent(motionevent);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

}

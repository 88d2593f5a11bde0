/*
 * Turns vertical drags on a container into panel moves through FloatPanelController.scrollPanel
 * and forwards every event to the container's parent. While dragging it tracks the previous Y and
 * a direction state, and a change of direction only re-anchors lastY before later events move the
 * panel. On release, a fling faster than 600 px per second, or else the last drag direction, sends
 * the margin all the way to 0 or to -panelHeight. The VelocityTracker is obtained lazily and
 * recycled at the end of each gesture.
 */
package com.evmeria.lock.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.evmeria.lock.util.Logger;

class PanelTouchListener implements View.OnTouchListener {

    final FloatPanelController owner;
    private final View view;

    PanelTouchListener(FloatPanelController owner, View v) {
        this.owner = owner;
        view = v;
    }

    private float lastY;

    private VelocityTracker velocityTracker;

    /**
     * Starts at 0, which is none of the three states, so a slow release before any move leaves the
     * panel where it is.
     */
    private int touchState;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float offset = 0f;
        float distance = 0f;
        int action = event.getAction();
        Logger.logInfo("action:" + action);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                distance = event.getY();
                // Velocity is in pixels per second; above 600 (downward) restores the margin to 0,
                // and below -600 drives it to -panelHeight.
                velocityTracker.computeCurrentVelocity(1000);
                float speed = velocityTracker.getYVelocity();
                if (speed > 600) {
                    offset = -owner.getTopMargin();
                } else if (speed < -600) {
                    offset = -owner.getTopMargin() - owner.panelHeight;
                } else {
                    // A slow release with no direction yet compares the release Y with lastY to
                    // pick one.
                    if (touchState == TOUCH_CANCEL) {
                        if (distance - lastY > 0) {
                            touchState = TOUCH_DOWN;
                        } else {
                            touchState = TOUCH_UP;
                        }
                    }
                    if (touchState == TOUCH_UP) {
                        offset = -owner.getTopMargin() - owner.panelHeight;
                    } else if (touchState == TOUCH_DOWN) {
                        offset = -owner.getTopMargin();
                    }
                }
                Logger.logInfo("" + touchState + " < "+distance+" >"+ " --top " + offset + " speed is " + speed + " lastY : " + lastY);
                offset = (int) offset;
                owner.scrollPanel(offset);
                lastY = 0;
                touchState = TOUCH_CANCEL;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                distance = event.getY();
                // A lastY of 0 or less means no anchor yet, so this event only sets one.
                if (lastY <= 0) {
                    lastY = distance;
                    break;
                }
                // Example: lastY 300 and Y 290 give delta -10; if the state is already TOUCH_UP
                // the margin drops by 10, otherwise only the anchor and the state change.
                float delta = distance - lastY;
                if (owner.canMovePanel((int) delta)) {
                    if (delta < 0) {
                        if (touchState != TOUCH_UP) {
                            lastY = distance;
                        } else {
                            offset = delta;
                        }
                        touchState = TOUCH_UP;
                    } else if (delta > 0) {
                        if (touchState != TOUCH_DOWN) {
                            lastY = distance;
                        } else {
                            offset = delta;
                        }
                        touchState = TOUCH_DOWN;
                    } else {
                        touchState = TOUCH_CANCEL;
                        offset = delta;
                    }
                    float rest = owner.scrollPanel((int) offset);
                    delta = offset;
                    offset = rest;
                }
                Logger.logInfo("" + distance + " y-dy " + delta + " || "
                        + lastY + " -- " + offset);
                lastY = distance;
                break;
        }
        // Returns whatever the parent reports, so the parent still receives the touch; the parent
        // must be a View.
        return ((View) view.getParent()).onTouchEvent(event);
    }

    private static final int TOUCH_CANCEL = 3;
    private static final int TOUCH_UP = 1;
    private static final int TOUCH_DOWN = 2;

}

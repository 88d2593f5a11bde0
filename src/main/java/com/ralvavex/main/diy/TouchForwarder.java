/*
 * Touch listener that feeds every event to the gesture detector, then dispatches a copy to
 * anim_layout and recycles that copy. It always returns true, so the view it is set on consumes
 * the whole gesture.
 */
package com.ralvavex.main.diy;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
	final LockDiyActivity activity;
	TouchForwarder(LockDiyActivity activity, GestureDetector gestureDetector) {
		this.activity = activity;
		this.gestureDetector = gestureDetector;
	}

	private final GestureDetector gestureDetector;
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {// 触摸后的处理
		gestureDetector.onTouchEvent(event);
		MotionEvent sendEvent = MotionEvent.obtain(event);
		this.activity.anim_layout.dispatchTouchEvent(sendEvent);
		sendEvent.recycle();
		return true;
	}
}

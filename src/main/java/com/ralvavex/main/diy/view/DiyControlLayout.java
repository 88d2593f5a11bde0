/*
 * A RelativeLayout that, whenever its own onTouchEvent runs, first feeds a copy of the touch to
 * the view set with setBehideView and then handles the event itself.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DiyControlLayout extends RelativeLayout {

	private View behideView;

	public DiyControlLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiyControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiyControlLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (behideView != null) {
			// The other view gets a copy so any changes it makes leave the original event intact,
			// and recycle returns the copy to the pool. With no view set, only normal handling
			// runs.
			MotionEvent copyEvent = MotionEvent.obtain(event);
			behideView.dispatchTouchEvent(copyEvent);
			copyEvent.recycle();
		}
		return super.onTouchEvent(event);
	}

	public void setBehideView(View behideView) {
		this.behideView = behideView;
	}

}

/*
 * Tap handler for the DIY screen. A tap in the bottom-left corner opens the large fragment view.
 * Any other tap closes every open tab fragment and toggles the control bars according to the
 * activity's state.
 */
package com.ralvavex.main.diy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavex.ids.AnimIds;

import java.util.Set;

class LockDiyGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LockDiyActivity activity;
	LockDiyGestureListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		final int screenWidth = this.activity.controlLayout.getWidth();
		final int screenHeight = this.activity.controlLayout.getHeight();
		// Corner test, for example on a 1080x1920 layout: x below 154 (1080 / 7) and y above 1760
		// (11 * 1920 / 12).
		if (e.getX() < screenWidth/7 && e.getY() > 11 * screenHeight/12) {
			this.activity.showLargeFragment();
			return true;
		} else {
			Set<Integer> typeSet = this.activity.fragmentsByType.keySet();
			for (Integer type : typeSet) {
				if (!this.activity.fragmentsByType.get(type).isHidden()) {
					View typeView = this.activity.bottomMenu.findViewById(type);
					typeView.setSelected(false);
					FragmentTransaction transaction = this.activity.getSupportFragmentManager()
							.beginTransaction();
					transaction.setCustomAnimations(AnimIds.activity_fade_in, 0);
					transaction.hide((Fragment) this.activity.fragmentsByType.get(type)).commit();
				}
			}
			// State 2 leads to showControls and state 1 to hideControls; any other state only
			// closes the fragments. The tap is consumed in every case.
			if (this.activity.state == 2) {
				this.activity.showControls();
				return true;
			} else if (this.activity.state == 1) {
				this.activity.hideControls();
				return true;
			}
			return true;
		}
	}
}

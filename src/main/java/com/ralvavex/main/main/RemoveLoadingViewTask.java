/*
 * Detaches the loading view after its exit animation; the view must still have a ViewGroup parent,
 * or removeView is called on null.
 */
package com.ralvavex.main.main;

import android.util.Log;
import android.view.ViewGroup;

class RemoveLoadingViewTask implements Runnable {
	final LoadingViewAnimationListener animationListener;
	
	RemoveLoadingViewTask(
			LoadingViewAnimationListener loadingViewAnimationListener) {
		animationListener = loadingViewAnimationListener;
	}

	@Override
	public void run() {
		Log.i("View", "removeView(LoadingView.this)");
		ViewGroup viewGroup = (ViewGroup)
				animationListener.loadingView.getParent();
		viewGroup.removeView(animationListener.loadingView);
	}
}

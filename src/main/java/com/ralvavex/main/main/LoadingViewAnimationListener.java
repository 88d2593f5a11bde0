/*
 * Ends the loading view's exit animation by hiding the view at once and removing it from its
 * parent one second later.
 */
package com.ralvavex.main.main;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class LoadingViewAnimationListener implements Animation.AnimationListener {
	final LoadingView loadingView;
	
	LoadingViewAnimationListener(LoadingView view) {
		loadingView = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Log.i("View", "setVisibility(View.GONE)");
		loadingView.setVisibility(View.GONE);
		// The Handler binds to the looper of the thread running this callback, so
		// RemoveLoadingViewTask runs on that same thread.
		Handler handler = new Handler();
		handler.postDelayed(new RemoveLoadingViewTask(this), 1000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}

/*
 * Runs on the recommendation view's handler thread and reacts only to message 86017; every other
 * code is ignored.
 */
package com.evmeria.lock.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecommendHandler extends Handler {

	final ThemeRecommendView recommendView;

	RecommendHandler(ThemeRecommendView recommendView) {
		super();
		this.recommendView = recommendView;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Sent by RecommendLoadThread right after it posts a ListUpdate, so it is queued behind
		// that update and the list refreshes with the new themes in place.
		case 86017: {
			recommendView.loadingView.setVisibility(View.GONE);
			recommendView.refreshList();
			break;
		}
		default:
			break;
		}
	}

}

/*
 * Handles messages on the main thread. Message 4866 asks for the next page while hasMore holds.
 * Message 4865 hides the progress bar and footer, drops the footer once no pages remain, and
 * redraws the list.
 */
package com.evmeria.lock.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserInfoHandler extends Handler {
	
	final UserInfoActivity activity;
	
	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4866:
			if (activity.hasMore) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.loadItems(false);
			}
			break;
			
		case 4865:
			activity.setProgressVisible(false);
			try {
				activity.footerView.setVisibility(View.GONE);
				if (!activity.hasMore) {
					activity.listView.removeFooterView(activity.footerView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.refreshList();
			break;
		}
		// Removing queued copies collapses a burst of the same message into one.
		activity.handler.removeMessages(msg.what);
	}

}

/*
 * Background thread that fetches notices through NoticeLoader and picks one for LockMainActivity
 * to show. The activity's noticeLoading flag makes a run return at once while it is set. A chosen
 * notice goes into activity.notice, and then message 1287 is posted to the activity's handler.
 */
package com.evmeria.lock.ui;

import java.util.ArrayList;

import com.evmeria.lock.biz.NoticeLoader;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.Notice;

class NoticeLoaderThread extends Thread {
	
	final LockMainActivity activity;
	
	NoticeLoaderThread(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.noticeLoading) {
			return;
		}
		activity.noticeLoading = true;
		NoticeLoader loader = new NoticeLoader(activity.context);
		ArrayList list = loader.getNotices();
		if(list != null) {
			if(list.size() > 0) {
				int count = list.size();
				if(count > 1) {
					if(activity.prefs == null) {
						activity.prefs = new StatusDao(activity.context);
					}
					// pick the first notice that is currently active and not yet handled
					int index = -1;
					Notice item = null;
					for(int i = 0; i < count; i++) {
						item = (Notice)list.get(i);
						long currentTime = System.currentTimeMillis();
						// Skips notices whose start-to-end window does not contain the current
						// time; both bounds are inclusive.
						if(item.startTime > currentTime || item.endTime < currentTime) {
							continue;
						}
						long expires = item.endTime - System.currentTimeMillis();
						// The end time minus a fresh clock reading. A notice ending exactly at
						// that moment gives 0 and is skipped.
						if(expires > 0 && expires < Long.MAX_VALUE) {
							// A stored "notice_deal_notice_<id>" value marks a notice as already
							// handled.
							if(activity.prefs.getValue("notice_deal_notice_" + 
									item.id) == null) {
								index = i;
								break;
							}
						}
					}
					
					if(index >= 0) {
						activity.notice = (Notice)list.get(index);
					}
				} else {
					// With a single notice, it is taken and then dropped only if it is inside its
					// window and already handled. A single out-of-window notice is kept.
					activity.notice = (Notice)list.get(0);
					if(activity.prefs == null) {
						activity.prefs = new StatusDao(activity.context);
					}
					long currentTime = System.currentTimeMillis();
					if(activity.notice.startTime <= currentTime && activity.notice.endTime >= currentTime) {
						if(activity.prefs.getValue("notice_deal_notice_" + 
								activity.notice.id) != null) {
							activity.notice = null;
						}
					}
				}
			}
		}
		// The flag is reset and the message sent only when a notice was chosen.
		if(activity.notice != null) {
			activity.handler.sendEmptyMessage(1287);
			activity.noticeLoading = false;
		}
	}
}

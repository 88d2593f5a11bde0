package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.biz.SubjectManager;

/**
 * Fetches the subject by connectId only when the intent gave no name. The fetched subject may be
 * null, in which case updateTitle leaves the title unchanged.
 */
class SubjectLoadThread extends Thread{

    final PromotionThemesActivity  activity;

    SubjectLoadThread(PromotionThemesActivity activity){
        this.activity = activity;
    }
	public void run() {
		// A missing subject is loaded by id, as is one without a name.
		if (activity.subject == null || activity.subject.name == null || "".equals(activity.subject.name)) {
			SubjectManager themeDB = new SubjectManager(activity.context);
			activity.subject = themeDB.getSubject(activity.connectId);
		}

		// subject loaded
		activity.handler.sendEmptyMessage(77828);
	}

}

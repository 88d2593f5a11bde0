/*
 * Background loader that fetches notices and picks at most one for the main activity to show. With
 * several notices it takes the first one whose time window covers now and whose id has no
 * "notice_deal_notice_" record in statusDao. A lone notice is kept unless it is both active and
 * recorded, so a lone notice outside its window is still kept. statusDao is created on demand if
 * the activity has none. A chosen notice goes to the UI thread as message 1287 on the activity's
 * handler.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.biz.NoticeLoader;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.Notice;

import java.util.ArrayList;

class NoticeLoadThread extends Thread{


    final PromotionMainActivity  activity;

    NoticeLoadThread(PromotionMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The noticeLoading flag blocks a second run; it is cleared again only after a notice is posted.
        if (activity.noticeLoading) {
            return;
        }
        activity.noticeLoading = true;
        NoticeLoader noticeLoader = new NoticeLoader(activity.context);
        // A null or empty result selects nothing here.
        ArrayList notices =  noticeLoader.getNotices();
        if (notices != null && notices.size() > 0) {
            int in = -1;
            int len = notices.size();
            if (len > 1) {
                if (activity.statusDao == null) {
                    activity.statusDao = new StatusDao(activity.context);
                }
                for (in = 0; in < len; in++) {

                    Notice noticeTmp =  (Notice)notices.get(in);
                    long currentTime = System.currentTimeMillis();
                    if (noticeTmp.startTime <= currentTime && noticeTmp.endTime >= currentTime) {
                        long life = noticeTmp.endTime - System.currentTimeMillis();
                        // life > 0 drops a notice whose end time has passed by the time of this
                        // second clock read.
                        if (life > 0 && life < Long.MAX_VALUE) {
                            if (activity.statusDao.getValue("notice_deal_notice_" +noticeTmp.id )== null) {
                                break;
                            }

                        }
                    }
                }
                // in equals len only when the loop ran without a break. For example, with three
                // notices that are all expired or recorded, in ends at 3 and is reset to -1, so
                // activity.notice is not assigned.
                if (in >= len) {
                    in = -1;
                }
                if (in >= 0) {
                    activity.notice = (Notice)notices.get(in);
                }
            } else {
                activity.notice = (Notice)notices.get(0);
                // drop the notice if it is active but already handled
                if (activity.statusDao == null) {
                    activity.statusDao = new StatusDao(activity.context);
                }
                long currentTime = System.currentTimeMillis();
                if (activity.notice.startTime <= currentTime && activity.notice.endTime >= currentTime) {
                    if (activity.statusDao.getValue("notice_deal_notice_" +activity.notice.id )!= null) {
                        activity.notice = null;
                    }


                }


            }
        }
        if (activity.notice != null) {
            // 1287: show notice
            activity.handler.sendEmptyMessage(1287);
            activity.noticeLoading = false;
        }

    }


}

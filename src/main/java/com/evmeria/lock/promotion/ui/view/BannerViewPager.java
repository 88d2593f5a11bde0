package com.evmeria.lock.promotion.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * Banner pager: while a finger is on it, the parent list may not steal the gesture and the
 * automatic scroll waits; on release the 5 second wait starts again.
 */
class BannerViewPager extends ViewPager {
	final PromotionBannerAdView banner;

	BannerViewPager(PromotionBannerAdView banner, Context context) {
		super(context);
		this.banner = banner;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
			if (banner.autoScrollTask != null) {
				banner.autoScrollTask.cancel();
				banner.autoScrollTask = null;
			}
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& banner.autoScrollTask == null && banner.subjects != null && banner.subjects.size() > 1) {
			banner.autoScrollTask = new AutoScrollTask(banner, getCurrentItem());
			banner.timer.schedule(banner.autoScrollTask, 5000);
		}
		return super.onTouchEvent(ev);
	}
}

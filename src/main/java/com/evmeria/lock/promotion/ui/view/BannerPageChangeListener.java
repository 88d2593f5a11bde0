/*
 * Keeps the banner's current page and restarts auto-scroll whenever a page is selected, so every
 * selection, by swipe or by auto-scroll, gets a fresh five-second delay.
 */
package com.evmeria.lock.promotion.ui.view;

class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
	final PromotionBannerAdView banner;
	BannerPageChangeListener(PromotionBannerAdView banner){
		this.banner = banner;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		banner.currentPage = position;
		// The old task is cancelled before a new one is scheduled from this position, so the next
		// advance counts from the page just selected; with one or no subjects nothing is
		// rescheduled.
		if (banner.autoScrollTask != null) {
			banner.autoScrollTask.cancel();
			banner.autoScrollTask = null;
		}
		if (banner.subjects != null && banner.subjects.size() > 1) {
			banner.autoScrollTask = new AutoScrollTask(banner,position);
			banner.timer.schedule(banner.autoScrollTask, 5000);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}

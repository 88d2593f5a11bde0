/*
 * One-shot timer job that, from the timer's background thread, posts a page advance to the
 * banner's UI thread, carrying the page it started from.
 */
package com.evmeria.lock.promotion.ui.view;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask{
	final PromotionBannerAdView banner;
	int page;
	@Override
	public void run() {
		try{	
		banner.post(new PageAdvanceRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public AutoScrollTask(PromotionBannerAdView banner,int page){
		this.banner = banner;
		this.page = page;
	}
}

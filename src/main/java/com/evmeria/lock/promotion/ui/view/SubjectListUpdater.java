/*
 * Runnable that swaps the banner's subject list on the UI thread, tells the adapter to rebuild its
 * pages and restarts auto-scroll; the list is stored as given, not copied.
 */
package com.evmeria.lock.promotion.ui.view;

import com.evmeria.lock.model.Subject;

import java.util.List;

class SubjectListUpdater implements Runnable{
	final PromotionBannerAdView banner;
	private final List<Subject> subjectList;
	SubjectListUpdater(PromotionBannerAdView banner,List<Subject> subjects){
		this.banner = banner;
		subjectList = subjects;
	}
	@Override
	public void run() {
		banner.subjects = subjectList;
		banner.adapter.notifyDataSetChanged();
		banner.startAutoScroll();
	}
}

/*
 * Swaps a new subject list into the owning banner view, tells its adapter the data changed, then
 * starts auto-scroll.
 */
package com.evmeria.lock.ui.view;

import java.util.List;

class BannerAdUpdater implements Runnable
{
	final BannerAdView owner;
	private final List subjects;

	BannerAdUpdater(BannerAdView owner,List subjects) 
	{
		this.owner = owner;
		this.subjects = subjects;
	}

	@Override
	public void run() 
	{
		owner.subjectList = subjects;
		owner.adapter.notifyDataSetChanged();
		owner.startAutoScroll() ;
	}
}

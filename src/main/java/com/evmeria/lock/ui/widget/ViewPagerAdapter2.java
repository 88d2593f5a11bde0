/*
 * Pager adapter whose items are PageHolder2 entries from a list shared with the caller. Each
 * position's pageView is added to the ViewPager on instantiate and removed on destroy, and the
 * view itself serves as the item key. The page count is cached and is refreshed only in
 * notifyDataSetChanged.
 */
package com.evmeria.lock.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ViewPagerAdapter2 extends PagerAdapter {
	
	final SenceProduceView produceView;
	
	public ViewPagerAdapter2(SenceProduceView produceView, ArrayList pages) {
		this.produceView = produceView;
		this.pageCount = pages.size();
		this.pages = pages;
	}
	
	private ArrayList pages = null;
	
	private int pageCount;
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Positions at or beyond the cached count are skipped, so a page destroyed after the list
		// shrank is not looked up.
		if (position < this.pageCount) {
			View pageView = ((PageHolder2) pages.get(position)).pageView;
			((ViewPager) container).removeView(pageView);
		}
	}
	
	public int getCount() {
		return this.pageCount;
	}
	
	public Object instantiateItem(ViewGroup container, int position) {
		PageHolder2 pageHolder = (PageHolder2) pages.get(position);
		View pageView = pageHolder.pageView;
		((ViewPager) container).addView(pageView);
		return pageView;
	}
	
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void notifyDataSetChanged() {
		this.pageCount = pages.size();
		super.notifyDataSetChanged();
	}
}

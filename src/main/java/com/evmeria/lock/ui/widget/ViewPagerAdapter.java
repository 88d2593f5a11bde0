/*
 * Pager adapter over a list of PageHolders: each page's contentView is added to the pager when
 * needed and removed when dropped. The page count is cached and only refreshed in
 * notifyDataSetChanged, so callers must call it after changing the list.
 */
package com.evmeria.lock.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * viewpager的数据适配器
 * 
 */
class ViewPagerAdapter extends PagerAdapter {
	final ThemeProduceView themeView;
	private ArrayList holders = null;
	private int count;

	public ViewPagerAdapter(ThemeProduceView themeView, ArrayList holders) {
		super();
		this.themeView = themeView;
		this.holders = holders;
		count = holders.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// Positions past the cached count are skipped rather than read from the list.
		if (position < count) {
			View content = ((PageHolder) holders.get(position)).contentView;
			((ViewPager) container).removeView(content);
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewContent = ((PageHolder) holders.get(position)).contentView;
		((ViewPager) container).addView(viewContent);
		// The content view itself is the page key, matched by identity in isViewFromObject.
		return viewContent;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	@Override
	public void notifyDataSetChanged() {
		// Updating count before super lets the pager read the new size when it queries getCount
		// again.
		count = holders.size();
		super.notifyDataSetChanged();
	}

}

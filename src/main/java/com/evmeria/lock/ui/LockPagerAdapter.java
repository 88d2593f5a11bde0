/*
 * Feeds the activity's tabs to a view pager as an endless cycle. The count is Integer.MAX_VALUE,
 * and every position is reduced modulo the tab count to pick the fragment, id and title. The tabs
 * list must hold at least one entry, because a size of zero makes the modulo throw.
 */
package com.evmeria.lock.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class LockPagerAdapter extends FragmentPagerAdapter {
    final LockMainActivity activity;

    @Override
    public Fragment getItem(final int position) {
        // With three tabs, position 7 maps to 7 % 3 = 1, the second tab.
        return this.activity.tabs.get(position % this.activity.tabs.size()).fragment;
    }

    @Override
    public long getItemId(final int position) {
        // Positions with the same remainder share an id, so the fragment manager reuses one
        // fragment per tab.
        return position % this.activity.tabs.size();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public int getItemPosition(Object object) {
    	return super.getItemPosition(object);
    }
    
    @Override
    public CharSequence getPageTitle(final int position) {
        return this.activity.tabs.get(position % this.activity.tabs.size()).info.title;
    }
    
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }

    public LockPagerAdapter(final LockMainActivity activity, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }
}

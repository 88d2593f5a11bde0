/*
 * Pager adapter backed by the main activity's tabs list: count, fragments, ids and titles are all
 * read from that list on every call, so the adapter reflects the list as it currently stands.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class PromotionPagerAdapter extends FragmentPagerAdapter {
    final PromotionMainActivity  activity;

    public PromotionPagerAdapter(PromotionMainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }


    @Override
    public Fragment getItem( int position) {
          // Positions wrap by modulo, so with 3 tabs position 4 maps to tab 1; getPageTitle wraps
          // the same way.
          return activity.tabs.get(position % activity.tabs.size()).fragment;
    }

    @Override
    public long getItemId( int position ) {
        // Ids use the same wrapped index; FragmentPagerAdapter tags its fragments by this id and
        // reuses an existing fragment instead of calling getItem.
        return position % activity.tabs.size();
    }


    @Override
    public int getCount() {
        return activity.tabs.size();
    }

    @Override
    public int getItemPosition( Object object ) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabs.get(position % activity.tabs.size()).tabInfo.title;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}

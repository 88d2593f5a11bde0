/*
 * Holds one tab's info together with the fragment that shows it; the pager adapter reads fragment
 * for pages and tabInfo.title for titles.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.model.Tab;
import com.evmeria.lock.ui.theme.BaseThemeFragment;

class PageEntry {

    public Tab          tabInfo;
    public BaseThemeFragment fragment;
    final PromotionMainActivity  activity;

    PageEntry(PromotionMainActivity activity){
        this.activity = activity;
    }
}

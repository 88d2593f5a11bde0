/*
 * Pairs a tab's info with its fragment; the pager adapter reads fragment and info.title.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.model.Tab;
import com.evmeria.lock.ui.theme.BaseThemeFragment;

class LockPageItem{
    public Tab info;
    public BaseThemeFragment fragment;
    final LockMainActivity activity;

    LockPageItem(final LockMainActivity activity) {
        this.activity = activity;
    }
}

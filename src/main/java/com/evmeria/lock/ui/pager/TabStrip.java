package com.evmeria.lock.ui.pager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row that holds the tab views of a TabPageIndicator, styled by the given theme attribute.
 */
class TabStrip extends LinearLayout {

    TabStrip(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}

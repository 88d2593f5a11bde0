/*
 * Listener type for views that show which ViewPager page is current.
 */
package com.evmeria.lock.ui.pager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}

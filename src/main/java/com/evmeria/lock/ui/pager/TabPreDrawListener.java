/*
 * Places the indicator bar once before the first draw by animating it to the selected tab, or to
 * tab 0 when the selection is 0 or still unset, then unregisters itself. Returning false cancels
 * that one draw pass.
 */
package com.evmeria.lock.ui.pager;

import android.view.ViewTreeObserver;

class TabPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final TabPageIndicator indicator;

  TabPreDrawListener(TabPageIndicator indicator)
  {
    this.indicator = indicator;
  }

  public boolean onPreDraw()
  {
    if (this.indicator.selectedPosition > 0)
      this.indicator.animateIndicator(this.indicator.selectedPosition);
    else
      this.indicator.animateIndicator(0);
    this.indicator.indicatorImage.getViewTreeObserver().removeOnPreDrawListener(this);
    return false;
  }
}

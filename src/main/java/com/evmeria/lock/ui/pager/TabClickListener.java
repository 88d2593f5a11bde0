/*
 * Handles a click on a tab's frame by reading the position stored in its TabTextView and moving
 * the pager there. The old page is read before the move, so the reselect callback fires only when
 * the clicked tab was already current.
 */
package com.evmeria.lock.ui.pager;

import android.view.View;

import com.ralvavex.screen.lock.screenlock.R;

class TabClickListener
  implements View.OnClickListener
{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator indicator)
  {
    this.indicator = indicator;
  }

  public void onClick(View view)
  {
    TabTextView textView = (TabTextView)view.findViewById(R.id.tab_content);
    int previousPosition = this.indicator.viewPager.getCurrentItem();
    int currentItem = textView.getPosition();
    this.indicator.viewPager.setCurrentItem(currentItem);
    if ((previousPosition == currentItem) && (this.indicator.tabReselectedListener != null))
      this.indicator.tabReselectedListener.onTabReselected(currentItem);
  }
}

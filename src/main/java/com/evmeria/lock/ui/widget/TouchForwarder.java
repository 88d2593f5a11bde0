/*
 * Touch listener that passes every touch event to the view pager of a SenceProduceView and returns
 * whether the pager handled it.
 */
package com.evmeria.lock.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder
  implements View.OnTouchListener
{
  final SenceProduceView produceView;

  TouchForwarder(SenceProduceView produceView)
  {
    this.produceView = produceView;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return this.produceView.viewPager.dispatchTouchEvent(event);
  }
}

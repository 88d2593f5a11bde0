/*
 * Gives a menu row touch feedback: while it is pressed it shows the img_menu_flag_normal drawable,
 * and on up, cancel, hover exit or outside touch it goes back to PopupMenuHelper's background
 * colour.
 */
package com.evmeria.lock.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvavex.screen.lock.screenlock.R;

class MenuTouchListener implements View.OnTouchListener {
  MenuTouchListener(LinearLayout layout) {
    super();
    this.layout = layout;
  }

  private final LinearLayout layout;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP
        && action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_OUTSIDE) {
      layout.setBackgroundResource(R.drawable.img_menu_flag_normal);
    } else {
      layout.setBackgroundColor(PopupMenuHelper.backgroundColor);
    }
    // Returning false leaves the event unconsumed, so the row's click listener still gets the
    // click.
    return false;
  }
}

/*
 * Forwards a click on a menu row to the clickListener of the ActionItem the row was built for.
 */
package com.evmeria.lock.util;

import android.view.View;

import com.evmeria.lock.model.ActionItem;

class MenuClickListener implements View.OnClickListener {
  MenuClickListener(ActionItem ai) {
    this.item = ai;

  }

  private final ActionItem item;

  @Override
  public void onClick(View v) {
    item.clickListener.onClick(v);
  }

}

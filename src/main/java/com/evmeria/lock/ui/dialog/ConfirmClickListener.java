/*
 * Forwards a click on TagChoiceDialog's send button to submit(), which collects the chosen tags
 * and dismisses.
 */
package com.evmeria.lock.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

  final TagChoiceDialog owner;

  ConfirmClickListener(TagChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.submit();
  }
}

/*
 * Enables TagChoiceDialog's send button whenever the trimmed input is non-empty, and otherwise
 * only when the label panel has a selection; for example, typing only spaces with nothing selected
 * keeps the button disabled.
 */
package com.evmeria.lock.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
  final TagChoiceDialog owner;

  InputTextWatcher(TagChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public void afterTextChanged(Editable s) {
    String info = owner.input.getText().toString().trim();

    if (info == null || "".equals(info)) {
      if (owner.labelPanel.hasSelection()) {
        owner.updateConfirmState(true);
      } else {
        owner.updateConfirmState(false);
      }
    } else {
      owner.updateConfirmState(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

}

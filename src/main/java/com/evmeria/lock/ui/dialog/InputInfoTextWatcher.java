package com.evmeria.lock.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables confirm only while the trimmed input has text.
 */
class InputInfoTextWatcher implements TextWatcher {
  final InputInfoDialog owner;

  InputInfoTextWatcher(InputInfoDialog owner) {
    this.owner = owner;
  }

  @Override
  public void afterTextChanged(Editable s) {
    owner.confirmButton.setEnabled(owner.input.getText().toString().trim().length() > 0);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}

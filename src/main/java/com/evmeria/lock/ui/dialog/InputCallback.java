/*
 * Receives the dialog and its entered text when the user submits.
 */
package com.evmeria.lock.ui.dialog;

import android.content.DialogInterface;

public interface InputCallback {
  public void onSubmit(DialogInterface dialog, String info);
}

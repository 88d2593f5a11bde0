/*
 * Receives an int result code; InfoDialog sends 1, 2 or 3.
 */
package com.evmeria.lock.ui.dialog;

public interface ChoiceCallback {
  public void onResult(int code);
}

/*
 * Base for panel-themed dialogs that removes the title bar, dims what lies behind to 0.7, and
 * gives subclasses string lookup through StringLoader, toast display and keyboard hiding, all
 * using the context passed at construction.
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;

public class BaseDialog extends Dialog {
  public StringLoader localeHelper;

  public Context context = null;

  public BaseDialog(Context context) {
    super(context, android.R.style.Theme_Panel);
    this.context = context;
    localeHelper = StringLoader.getInstance(context);
  }

  public void showToast(String message) {
    ToastHelper.getInstance(context).show(message);
  }

  public String translate(String key) {
    return localeHelper.getString(key);
  }

  /**
   * Any exception while hiding the keyboard, including one from a null input service, is logged
   * through Logger and not rethrown.
   */
  protected void hideKeyboard() {
    // hide keyboard
    InputMethodManager imm = (InputMethodManager) context
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    try {
      if (imm.isActive()) {
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * Subclasses call super.onCreate before their own setContentView, and that order matters because
   * requestWindowFeature must run before any content is added to the window.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.7f;
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setAttributes(params);
  }
}

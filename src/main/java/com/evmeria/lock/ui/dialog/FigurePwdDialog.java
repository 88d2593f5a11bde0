/*
 * Hosts a CusFigurePwdView in a translucent dialog and splits its output into two paths: selection
 * results go through FigurePwdResultListener to the listener given at construction, and unlock
 * progress goes through FigurePwdUnlockListener to the callback set by setUnlockCallback. Both
 * listeners read this dialog's package-visible fields when an event arrives.
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evmeria.lock.ui.widget.CusFigurePwdView;
import com.evmeria.lock.ui.widget.OnSelectionListener;
import com.evmeria.lock.view.ProgressCallback;

public class FigurePwdDialog extends Dialog {
  private Context context = null;
  private CusFigurePwdView pwdView = null;
  ProgressCallback callback;
  OnSelectionListener userListener;
  /**
   * Kept here as well as in the view because FigurePwdUnlockListener dismisses on start only when
   * this equals 3.
   */
  int mode;
  private ProgressCallback unlockListener = new FigurePwdUnlockListener(this);
  private OnSelectionListener resultListener = new FigurePwdResultListener(this);

  public FigurePwdDialog(Context context, OnSelectionListener listener) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    pwdView = new CusFigurePwdView(context);
    userListener = listener;

    pwdView.setCallback(resultListener);
    setContentView(pwdView);
  }

  public void setMode(int mode) {
    this.mode = mode;
    pwdView.setMode(mode);
  }

  /**
   * The unlock relay is attached to the view only here, so unlock events are forwarded only after
   * this call.
   */
  public void setUnlockCallback(ProgressCallback callback) {
    this.callback = callback;
    pwdView.setOnUnlockCallback(unlockListener);
  }

  public void setToastOnSuccess(boolean enabled) {
    pwdView.setNeedToastWhenUnlockSuccess(enabled);
  }

  @Override
  public void show() {
    super.show();
  }
}

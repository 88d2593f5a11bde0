/*
 * Shows an AvatarGraphPwdView full-screen in a translucent, title-less dialog and relays its
 * unlock progress to an optional ProgressCallback. The view reports to an AvatarPwdUnlockListener
 * built with this dialog, which reads the callback field only when an event arrives, so
 * setCallback may be called before or after show().
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evmeria.lock.ui.view.AvatarGraphPwdView;
import com.evmeria.lock.view.ProgressCallback;

public class AvatarPwdDialog extends Dialog {
  private Context context = null;
  private AvatarGraphPwdView pwdView = null;
  ProgressCallback callback = null;
  private ProgressCallback unlockListener = new AvatarPwdUnlockListener(this);

  public AvatarPwdDialog(Context context) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    this.context = context;

    initView();
  }

  private void initView() {
    pwdView = new AvatarGraphPwdView(context);
    pwdView.setCancelableWhenClickOutside(false);
    pwdView.setMode(4);
    pwdView.setOnUnlockCallback(unlockListener);
    setContentView(pwdView);
  }

  public void setCallback(ProgressCallback callback) {
    this.callback = callback;
  }

  public void setToastOnSuccess(boolean enabled) {
    // Does nothing.
  }

  @Override
  public void show() {
    super.show();
  }
}

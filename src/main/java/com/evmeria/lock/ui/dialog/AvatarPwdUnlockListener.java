/*
 * Relays each unlock event from AvatarPwdDialog's view to the dialog's callback when one is set;
 * onStart and onFinish then dismiss the dialog, while onProgress leaves it open.
 */
package com.evmeria.lock.ui.dialog;

import com.evmeria.lock.view.ProgressCallback;

class AvatarPwdUnlockListener implements ProgressCallback {
  final AvatarPwdDialog owner;

  AvatarPwdUnlockListener(AvatarPwdDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onStart(int type) {
    if (owner.callback != null) {
      owner.callback.onStart(type);
    }
    owner.dismiss();
  }

  @Override
  public void onProgress(int type) {
    if (owner.callback != null) {
      owner.callback.onProgress(type);
    }
  }

  @Override
  public void onFinish(int type) {
    if (owner.callback != null) {
      owner.callback.onFinish(type);
    }
    owner.dismiss();
  }
}

/*
 * Relays each unlock event to FigurePwdDialog's callback when one is set; only onStart may close
 * the dialog, and only when the dialog's mode is 3, so in other modes the dialog stays open after
 * onFinish.
 */
package com.evmeria.lock.ui.dialog;

import com.evmeria.lock.view.ProgressCallback;

class FigurePwdUnlockListener implements ProgressCallback {
  final FigurePwdDialog owner;

  FigurePwdUnlockListener(FigurePwdDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onStart(int type) {
    if (owner.callback != null) {
      owner.callback.onStart(type);
    }

    if (owner.mode == 3) {
      owner.dismiss();
    }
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
  }
}

/*
 * Handles selection results from FigurePwdDialog's view: the four codes 98305 to 98308 dismiss the
 * dialog first, and every code, those included, is then passed with the password string to the
 * user listener if one is set.
 */
package com.evmeria.lock.ui.dialog;

import com.evmeria.lock.ui.widget.OnSelectionListener;

class FigurePwdResultListener implements OnSelectionListener {
  final FigurePwdDialog owner;

  FigurePwdResultListener(FigurePwdDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onSelected(int code, String graphPwd) {

    switch (code) {
    case 98305:
    case 98306:
    case 98307:
    case 98308:
      owner.dismiss();
      break;
    default:
      break;
    }

    if (owner.userListener != null) {
      owner.userListener.onSelected(code, graphPwd);
    }

  }

}

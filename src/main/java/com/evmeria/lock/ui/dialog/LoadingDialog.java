/*
 * Non-interactive loading dialog built entirely in its constructor: it dims the background,
 * inflates customdialog_progress, applies the type and starts spinning the loading image. Only
 * type 1 is handled, setting the localized loading title and wait message and hiding all four
 * buttons; any other type leaves the layout as inflated.
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.evmeria.lock.ui.widget.MyImageView;
import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class LoadingDialog extends Dialog {

  private TextView titleView = null;
  private TextView messageView = null;
  private Button positiveButton = null;
  private Button neutralButton = null;
  private Button negativeButton = null;
  private Button singleButton = null;
  private MyImageView loadingImage = null;

  int state = 0;
  private int type = 0;

  private String loadingText = null;
  private String waitText = null;

  public LoadingDialog(Context context, int type) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    this.type = type;

    // The strings are needed before applyType, which writes them into the title and message views.
    loadStrings();

    Window w = getWindow();
    WindowManager.LayoutParams params = w.getAttributes();
    params.dimAmount = 0.7f;
    w.setAttributes(params);
    w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // initViews must precede applyType and startSpin, both of which use the views it looks up.
    initViews();
    applyType();

    startSpin();
  }

  private void loadStrings() {
    StringLoader sl = StringLoader.getInstance(getContext());
    loadingText = sl.getString("lab_loading");
    waitText = sl.getString("lab_wait");
  }

  private void initViews() {
    setContentView(R.layout.customdialog_progress);
    this.titleView = (TextView) findViewById(R.id.title);
    this.messageView = (TextView) findViewById(R.id.message);
    this.positiveButton = (Button) findViewById(R.id.positiveButton);
    this.neutralButton = (Button) findViewById(R.id.neutralButton);
    this.negativeButton = (Button) findViewById(R.id.negativeButton);
    this.singleButton = (Button) findViewById(R.id.SingleFullButton);
    this.loadingImage = (MyImageView) findViewById(R.id.imgloading);
  }

  private void applyType() {
    switch (type) {
    case 1:
      titleView.setText(loadingText);
      messageView.setText(waitText);
      positiveButton.setVisibility(View.GONE);
      neutralButton.setVisibility(View.GONE);
      negativeButton.setVisibility(View.GONE);
      singleButton.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * Rotates from 0 to 360 degrees around the image's own center, one turn per 1000 ms, with no
   * repeat limit.
   */
  private void startSpin() {
    RotateAnimation rt = new RotateAnimation(0, 360,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rt.setDuration(1000);
    rt.setRepeatCount(Animation.INFINITE);
    loadingImage.startAnimation(rt);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}

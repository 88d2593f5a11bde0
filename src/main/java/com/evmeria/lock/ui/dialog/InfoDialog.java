/*
 * Message dialog with cancel and confirm buttons that reports through a ChoiceCallback: 1 for
 * confirm, 2 for cancel and 3 for any other dismissal. Views are looked up in show(), after the
 * base show has run onCreate and inflated dialog_info, and custom labels fall back to localized
 * defaults when null or empty. A touch listener swaps the button backgrounds between pressed and
 * normal images.
 */
package com.evmeria.lock.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class InfoDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {
  private String content = null;
  private String cancelText;
  private String confirmText;
  private TextView cancelView;
  private TextView confirmView;
  private TextView contentView = null;
  private ChoiceCallback callback = null;
  /**
   * Set by a button press before dismiss() runs, so that press is not also reported as 3.
   */
  private boolean clicked = false;

  public InfoDialog(Context context, String message) {
    super(context);
    this.content = message;
  }

  public void setCallback(ChoiceCallback callback) {
    this.callback = callback;
  }

  public void setButtonLabels(String cancelText, String confirmText) {
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  /**
   * Reports 3 before closing when no button was pressed, for example on a direct dismiss() call
   * from the owner.
   */
  @Override
  public void dismiss() {
    if (!clicked && callback != null) {
      callback.onResult(3);
    }
    super.dismiss();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_confirm) {
      this.clicked = true;
      if (callback != null) {
        callback.onResult(1);
      }
      dismiss();
    } else if (id == R.id.btn_cancel) {
      this.clicked = true;
      if (callback != null) {
        callback.onResult(2);
      }
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_info);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    TextView tv = (TextView) v;
    int white = context.getResources().getColor(R.color.color_white);
    int black = context.getResources().getColor(R.color.color_black);
    // Pressed backgrounds while the touch lasts, normal ones once it ends
    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
        && action != MotionEvent.ACTION_OUTSIDE && action != MotionEvent.ACTION_HOVER_EXIT) {
      if (tv == cancelView) {
        tv.setBackgroundResource(R.drawable.btn_cancel_pressed);
      } else if (tv == confirmView) {
        tv.setBackgroundResource(R.drawable.btn_ok_pressed);
      }
    } else if (tv == cancelView) {
      tv.setBackgroundResource(R.drawable.btn_cancel);
    } else if (tv == confirmView) {
      tv.setBackgroundResource(R.drawable.btn_ok_normal);
    }
    return false;
  }

  @Override
  public void show() {
    // The layout is set in onCreate, which the base show() triggers on first display, so the
    // lookups below must follow it; the content view is null-checked but the buttons are assumed
    // present.
    super.show();
    contentView = (TextView) findViewById(R.id.dialog_content);
    if (contentView != null) {
      contentView.setText(content);
    }

    cancelView = (TextView) findViewById(R.id.btn_cancel);
    cancelView.setOnClickListener(this);
    confirmView = (TextView) findViewById(R.id.btn_confirm);
    confirmView.setOnClickListener(this);

    // For example, setButtonLabels("", null) shows the localized "cancel" and "confirm" strings on
    // the two buttons.
    if (cancelText == null || "".equals(cancelText)) {
      cancelView.setText(StringLoader.getInstance(context).getString("cancel"));
    } else {
      cancelView.setText(cancelText);
    }
    if (confirmText == null || "".equals(confirmText)) {
      confirmView.setText(StringLoader.getInstance(context).getString("confirm"));
    } else {
      confirmView.setText(confirmText);
    }
    cancelView.setOnTouchListener(this);
    confirmView.setOnTouchListener(this);
  }
}

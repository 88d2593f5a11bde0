/*
 * Two-button confirmation dialog whose title, HTML-formatted message and button labels are held in
 * fields and pushed into the customdialog_normal layout each time show() runs. Button labels fall
 * back to the localized "confirm" and "cancel" strings when null is passed. A click sets the
 * clicked flag before dismissing, so the dismiss override reports onCancel only for dismissals
 * that did not come from a button.
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.view.DialogCallback;
import com.ralvavex.screen.lock.screenlock.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
  private Context context = null;

  private String title = null;
  private String message = null;
  private String positiveText = null;
  private String negativeText = null;
  private String defaultPositiveText = null;
  private String defaultNegativeText = null;

  private TextView titleView = null;
  private TextView messageView = null;
  private Button positiveButton = null;
  private Button negativeButton = null;

  private DialogCallback callback = null;
  /**
   * Set by either button and never cleared; it stops dismiss() from also reporting onCancel after
   * a button has already reported.
   */
  private boolean clicked = false;

  private StringLoader localeHelper;

  public ConfirmDialog(Context context, String title, String message) {
    this(context, title, message, null, null);
  }

  public ConfirmDialog(Context context, String title, String message, String positiveText,
      String negativeText) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    this.context = context;
    this.localeHelper = StringLoader.getInstance(context);

    // A dim amount of 0.7 darkens the content behind the dialog, where 0 means no dimming and 1
    // fully black; FLAG_DIM_BEHIND is what makes the amount take effect.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.dimAmount = 0.7f;
    getWindow().setAttributes(params);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // Defaults must be loaded first because the null checks below fall back to them; for example,
    // passing null as negativeText yields the localized "cancel" string.
    loadDefaultLabels();
    this.title = title;
    this.message = message;
    if (positiveText == null) {
      this.positiveText = this.defaultPositiveText;
    } else {
      this.positiveText = positiveText;
    }
    if (negativeText == null) {
      this.negativeText = this.defaultNegativeText;
    } else {
      this.negativeText = negativeText;
    }
  }

  private void loadDefaultLabels() {
    this.defaultPositiveText = localeHelper.getString("confirm");
    this.defaultNegativeText = localeHelper.getString("cancel");
  }

  private void initViews() {
    setContentView(R.layout.customdialog_normal);
    this.titleView = (TextView) findViewById(R.id.title);
    this.messageView = (TextView) findViewById(R.id.message);
    this.positiveButton = (Button) findViewById(R.id.positiveButton);
    this.negativeButton = (Button) findViewById(R.id.negativeButton);
  }

  private void bindListeners() {
    positiveButton.setOnClickListener(this);
    negativeButton.setOnClickListener(this);
  }

  private void fillViews() {
    titleView.setText(title);
    messageView.setText(Html.fromHtml(message));
    positiveButton.setText(positiveText);
    negativeButton.setText(negativeText);
  }

  public void setCallback(DialogCallback callback) {
    this.callback = callback;
  }

  /**
   * Both label setters take effect only at the next show(), because fillViews copies the labels
   * into the buttons there.
   */
  public void setPositiveText(String positiveText) {
    this.positiveText = positiveText;
  }

  public void setNegativeText(String negativeText) {
    this.negativeText = negativeText;
  }

  /**
   * Closes first, then reports onCancel when no button was pressed, for example when the owner
   * calls dismiss() directly.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (!clicked && callback != null) {
      callback.onCancel();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.positiveButton) {
      this.clicked = true;
      if (callback != null) {
        callback.onDismiss(this);
      }
      dismiss();
    } else if (id == R.id.negativeButton) {
      this.clicked = true;
      if (callback != null) {
        callback.onConfirm();
      }
      dismiss();
    }
  }

  /**
   * The layout is inflated, filled and wired here rather than in the constructor, so label changes
   * made through the setters after construction are shown; calling show() again rebuilds the views
   * from the current fields.
   */
  @Override
  public void show() {
    initViews();
    fillViews();
    bindListeners();
    super.show();
  }
}

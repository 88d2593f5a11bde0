/*
 * Single-line input dialog with a title, an optional hint and a confirm button that hands the
 * entered text to an InputCallback. Views are looked up and wired in onCreate after the layout is
 * set, and the confirm button starts disabled with an InputInfoTextWatcher attached to the field.
 */
package com.evmeria.lock.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.ralvavex.screen.lock.screenlock.R;

public class InputInfoDialog extends BaseDialog implements View.OnClickListener {
  EditText input;
  Button confirmButton;

  private InputCallback callback;

  private String confirmText;
  private String titleText;
  private String hint;
  private TextView titleView;
  /**
   * Stored so that a setNumeric call made before onCreate is still applied once the field exists.
   */
  private boolean numeric;

  public InputInfoDialog(Context context, String title, String hint, InputCallback callback) {
    super(context);
    this.titleText = title;
    this.hint = hint;
    this.callback = callback;
    loadLabels();
  }

  private void loadLabels() {
    confirmText = translate("confirm");
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.title);
    input = (EditText) findViewById(R.id.et_info);
    confirmButton = (Button) findViewById(R.id.btn_confirm);
    setNumeric(numeric);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    ImageSize size = ImageSizes.getScreenSize();
    // For a 1080 by 1920 screen this gives 864 by 960 pixels.
    params.width = (int) (size.width * 0.8f);
    params.height = (int) (size.height * 0.5f);
  }

  private void bindListeners() {
    titleView.setText(titleText);
    confirmButton.setText(confirmText);
    if (this.hint != null) {
      input.setHint(this.hint);
    }
    confirmButton.setOnClickListener(this);
    confirmButton.setEnabled(false);
    input.addTextChangedListener(new InputInfoTextWatcher(this));
  }

  public void setNumeric(boolean numeric) {
    this.numeric = numeric;
    if (input != null) {
      if (numeric) {
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
      } else {
        input.setInputType(InputType.TYPE_CLASS_TEXT);
      }
    }
  }

  /**
   * Sends the raw, untrimmed text and leaves the dialog open; the callback gets the dialog as a
   * DialogInterface and can dismiss it.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_confirm) {
      if (callback != null) {
        callback.onSubmit(this, input.getText().toString());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before initViews and bindListeners, which look up views by id.
    setContentView(R.layout.input_info_dialog);
    initViews();
    bindListeners();
    setCanceledOnTouchOutside(true);

  }

}

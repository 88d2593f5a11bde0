/*
 * Panel-style list dialog that shows a title and a ChoiceAdapter list, closes on an outside touch
 * and reports through a ResultCallback. Views are built, filled and wired in the constructor, so
 * the dialog is ready before show(). Taps are handled by ChoiceItemClickListener, which reads the
 * package-visible adapter, items and callback fields.
 */
package com.evmeria.lock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.lock.ui.adapter.ChoiceAdapter;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.view.ResultCallback;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class SingleChoiceDialog extends Dialog {
  private Context context = null;
  private TextView titleView = null;
  private ListView listView = null;
  private String titleText = null;
  ChoiceAdapter adapter = null;
  final ArrayList items = new ArrayList();

  ResultCallback callback = null;

  private Object selected = null;

  public SingleChoiceDialog(Context context, String title,
      ArrayList list) {
    super(context, android.R.style.Theme_Panel);
    setCanceledOnTouchOutside(true);
    this.context = context;
    titleText = title;
    // items is final, so it is refilled in place rather than reassigned; addAll copies the
    // caller's elements into this dialog's own list.
    items.clear();
    items.addAll(list);
    adapter = new ChoiceAdapter(context, list);

    initViews();
    fillViews();
    bindListeners();
  }

  private void initViews() {
    setContentView(R.layout.customdialog_singlechoice);

    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.dimAmount = 0.7f;
    getWindow().setAttributes(params);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    titleView = (TextView) findViewById(R.id.title);
    listView = (ListView) findViewById(R.id.dialog_list);
    ImageSize size = ImageSizes.getScreenSize();
    // The height is written on the window's current attributes object; for example, a
    // 1920-pixel-high screen gives 1344.
    getWindow().getAttributes().height = (int) (size.height * 0.7);
  }

  private void bindListeners() {
    listView.setOnItemClickListener(new ChoiceItemClickListener(this));
  }

  private void fillViews() {
    titleView.setText(titleText);
    listView.setAdapter(adapter);
  }

  public void setCallback(ResultCallback callback) {
    this.callback = callback;
  }

  /**
   * Reports the selected field to the callback after the window closes, on every dismissal.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (callback != null) {
      callback.onResult(selected);
    }
  }

  @Override
  public void show() {
    super.show();
  }
}

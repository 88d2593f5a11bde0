/*
 * Lets the user pick labels from a panel and optionally type one more, then hands each result to
 * AnalyticsEvent. The type chosen at construction selects the string array, title and hint: 2 uses
 * the advices array, anything else the tags array. onCreate wires the panel, text field and send
 * button, whose enabled state both TagSelectListener and InputTextWatcher drive through
 * updateConfirmState; show() counts the display in LockSettings and lays out the labels.
 */
package com.evmeria.lock.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.lock.model.ResultMessage;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.view.LabelPanelView;
import com.evmeria.lock.ui.view.SubjectToggleListener;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class TagChoiceDialog extends BaseDialog {
  private int width;

  EditText input;
  private Button confirmButton;
  private int color;

  private String title;
  private String confirmText;
  private String hintText;

  private ArrayList tags = new ArrayList();

  private int type = 1; // 2 for feedback advices, otherwise tags

  LabelPanelView labelPanel;

  private SubjectToggleListener labelListener = new TagSelectListener(this);

  public TagChoiceDialog(Context context, int type) {
    super(context);
    this.type = type;
    loadTags();
  }

  /**
   * Must not run before onCreate, because confirmButton is assigned only there; the enabled colour
   * is the tag_page_button colour loaded in loadTags.
   */
  void updateConfirmState(boolean enabled) {
    if (enabled) {
      confirmButton.setTextColor(color);
    } else {
      confirmButton.setTextColor(Color.GRAY);
    }
    confirmButton.setEnabled(enabled);
  }

  private void loadTags() {
    String[] tagArray;
    if (type == 2) {
      tagArray = context.getResources().getStringArray(R.array.advices);
      title = translate("title_feed_back_advice");
      hintText = translate("lab_other");
    } else {
      tagArray = context.getResources().getStringArray(R.array.tags);
      title = translate("title_choice_tag");
      hintText = translate("titlelabel_more");
    }

    int length = tagArray.length;
    for (int i = 0; i < length; i++) {
      ResultMessage tag = new ResultMessage();
      // Codes start at 1, so the first array entry gets code 1 and the third gets code 3.
      tag.code = i + 1;
      tag.message = tagArray[i];
      tags.add(tag);
    }

    confirmText = translate("lab_send");
    color = context.getResources().getColor(R.color.tag_page_button);
  }

  final void submit() {
    ArrayList result = labelPanel.getSelectedItems();
    String info = input.getText().toString().trim();
    // A typed entry is added as one extra ResultMessage whose code is not set here.
    if (info != null && !"".equals(info)) {
      ResultMessage tag = new ResultMessage();
      tag.message = info;
      result.add(tag);
    }
    int count = result.size();
    if (count > 0) {
      // Type 1 sends every result to AnalyticsEvent.addListener and any other type to
      // removeListener; with no selection and no text nothing is sent, and the dialog still
      // closes.
      boolean add = (type == 1);
      for (int i = 0; i < count; i++) {
        if (add) {
          AnalyticsEvent.addListener((ResultMessage) result.get(i));
        } else {
          AnalyticsEvent.removeListener((ResultMessage) result.get(i));
        }
      }
    }

    dismiss();
  }

  /**
   * Runs after super.show, when labelPanel exists. For example, a 1080-pixel screen gives width
   * 864 in onCreate; if dpToPx(16) were 48 and dpToPx(4) were 12, this leaves 864 - 96 - 24 = 744
   * for the labels.
   */
  private void resizeLayout() {
    width -= Tools.dpToPx(16.0F) * 2;
    width -= Tools.dpToPx(4.0F) * 2;
    labelPanel.setLabels(tags, width);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.choice_tag);

    ImageSize size = ImageSizes.getScreenSize();
    width = (int) (size.width * 0.8);

    TextView tv = (TextView) findViewById(R.id.title);
    tv.setText(title);

    labelPanel = (LabelPanelView) findViewById(R.id.rl_content);
    labelPanel.setOnLabelSelectListener(labelListener);
    input = (EditText) findViewById(R.id.et_info);
    input.setHint(hintText);
    input.addTextChangedListener(new InputTextWatcher(this));
    confirmButton = (Button) findViewById(R.id.btn_confirm);
    confirmButton.setText(confirmText);
    confirmButton.requestFocus();
    // Starts disabled because nothing is selected or typed yet.
    updateConfirmState(false);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = width;
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
  }

  @Override
  public void show() {
    super.show();
    LockSettings.increaseSendTagTimes();
    resizeLayout();
  }
}

/*
 * Each time a label is toggled, re-evaluates TagChoiceDialog's send button from whether the label
 * panel has any selection, regardless of which label changed.
 */
package com.evmeria.lock.ui.dialog;

import com.evmeria.lock.model.ResultMessage;
import com.evmeria.lock.ui.view.SubjectToggleListener;

class TagSelectListener implements SubjectToggleListener {
  final TagChoiceDialog owner;

  TagSelectListener(TagChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onSubjectToggled(ResultMessage label, boolean isChecked) {
    owner.updateConfirmState(owner.labelPanel.hasSelection());
  }
}

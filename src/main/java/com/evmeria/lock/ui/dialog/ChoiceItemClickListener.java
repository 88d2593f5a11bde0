/*
 * On a list tap, refreshes the SingleChoiceDialog's adapter and passes the dialog plus the tapped
 * entry's data to its callback, without dismissing; position indexes dialog.items, the dialog's
 * copy of the list given to the adapter.
 */
package com.evmeria.lock.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.model.ListEntry;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
  final SingleChoiceDialog dialog;

  ChoiceItemClickListener(SingleChoiceDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent,
      View view, int position, long id) {
    dialog.adapter.notifyDataSetChanged();
    if (dialog.callback != null) {
      dialog.callback.onResult(dialog, ((ListEntry) dialog.items.get(position)).data);
    }

  }

}

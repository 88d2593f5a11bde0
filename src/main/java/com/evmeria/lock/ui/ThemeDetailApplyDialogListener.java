/*
 * On dialog result 1 this shows a loading indicator first, then asks the UpdateManager singleton
 * to check for an update, passing the activity and true. Other results do nothing.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.UpdateManager;

class ThemeDetailApplyDialogListener implements ChoiceCallback {
    final ThemeDetailActivity activity;

    @Override
    public void onResult(final int choice) {
        if (choice == 1) {
            DialogUtils.showLoading(this.activity.context, 1);
            UpdateManager.getInstance(this.activity.context).checkUpdate(this.activity, true);
        }
    }

    ThemeDetailApplyDialogListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

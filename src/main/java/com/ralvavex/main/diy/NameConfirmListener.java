package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;
import com.ralvavex.main.diy.view.SaveCallback;

/**
 * Saves under the name the user gave and then renders the preview.
 */
class NameConfirmListener implements SaveCallback {

    final LockDiyActivity activity;

    NameConfirmListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String name) {
        activity.presenter.renameScene(name);
        activity.showLoading(activity.getString(Strings.diy_loading));
        // true is passed here where the unsaved preview path in QuitOptionListener passes
        // false.
        activity.updatePreview(true);
    }

}

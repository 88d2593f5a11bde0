/*
 * Acts on the choice made in the quit dialog. ABANDON finishes the activity. SAVE and NEW first
 * require the presenter to have core sources, and show the no-unlock toast when it has none.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;
import com.ralvavex.main.diy.view.QuitCallback;

/**
 * 处理退出选项的事件
 */
class QuitOptionListener implements QuitCallback {

    final LockDiyActivity activity;

    QuitOptionListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuitOption(int value) {
        // Values other than the three constants fall through the switch and do nothing.
        switch (value) {
            case QuitCallback.ABANDON:
                activity.finish();
                break;
            // For a new scene, SAVE opens the naming dialog; for an existing scene it keeps the
            // current name and renders the preview straight away under a loading indicator.
            case QuitCallback.SAVE:
                if (!activity.presenter.hasCoreSorces()) {
                    activity.toast.setText(Strings.diy_has_no_unlock);
                    activity.toast.show();
                } else {
                    // When the presenter is not loaded yet, option 2 starts a preview under a
                    // loading indicator and does not open the save dialog.
                    if (activity.presenter.isNewScene()) {
                        activity.showSaveDialog();
                    } else {
                        activity.showLoading(activity.getString(Strings.diy_loading));
                        activity.updatePreview(false);
                    }
                }
                break;
            // When core sources exist, NEW always opens the save dialog, even for an existing
            // scene, so the user is asked for a name each time.
            case QuitCallback.NEW:
                if (!activity.presenter.hasCoreSorces()) {
                    activity.toast.setText(Strings.diy_has_no_unlock);
                    activity.toast.show();
                } else {
                    activity.showSaveDialog();
                }
                break;
        }
    }
}

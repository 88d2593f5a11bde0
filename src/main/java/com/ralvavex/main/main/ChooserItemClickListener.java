/*
 * Item click handler for the chooser. A tap first removes the chooser overlay from the owner's
 * overlayFrame. It then asks the owner to run a ChooserLaunchRunnable for the tapped position
 * through startActionWithProgress. If the removal throws, the launch is skipped and the exception
 * is printed.
 */
package com.ralvavex.main.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ChooserItemClickListener implements AdapterView.OnItemClickListener {

    private final Intent intent;
    private final List resolveList;
    private final View overlay;
    final LockStateManager owner;

    ChooserItemClickListener(LockStateManager lockstatemanager, View view, Intent intent1, List list) {
        owner = lockstatemanager;
        overlay = view;
        intent = intent1;
        resolveList = list;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        try {
            owner.overlayFrame.removeView(overlay);
            owner.startActionWithProgress(new ChooserLaunchRunnable(this, intent, resolveList, i));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}

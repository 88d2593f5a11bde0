/*
 * Updates the selection marks in SelectFragment's quick source strip. For each key it finds the
 * on-screen item tagged with that key and sets the selected state of the item's tag image.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

import com.ralvavex.ids.ViewIds;

import java.util.List;

class SelectionUpdateRunnable2 implements Runnable {
    final SelectFragment fragment;
    private final List selectedKeys;
    private final List deselectedKeys;

    SelectionUpdateRunnable2(SelectFragment fragment, List selectedKeys, List deselectedKeys) {
        this.fragment = fragment;
        this.selectedKeys = selectedKeys;
        this.deselectedKeys = deselectedKeys;
    }

    @Override
    public void run() {
        int i = 0;

        View itemView;
        for(i = 0; i < selectedKeys.size(); ++i) {
            // Items not currently laid out have no view carrying the tag and are skipped.
            itemView = fragment.sorceList.findViewWithTag(selectedKeys.get(i));
            if(itemView != null) {
                itemView.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(true);
            }
        }

        // Deselection runs after selection, so a key that appears in both lists ends up
        // unselected.
        for(i = 0; i < deselectedKeys.size(); ++i) {
            itemView = fragment.sorceList.findViewWithTag(deselectedKeys.get(i));
            if(itemView != null) {
                itemView.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(false);
            }
        }

    }
}

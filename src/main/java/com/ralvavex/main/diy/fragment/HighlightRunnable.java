/*
 * Updates the corner tag on visible rows of the fast-select source strip without rebinding. Rows
 * found by tag for entries of the first list become selected and rows for the second list are
 * cleared; entries with no visible row are skipped.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

import com.ralvavex.ids.ViewIds;

import java.util.List;

class HighlightRunnable implements Runnable {
    final FastSelectFragment fragment;
    private final List toSelect;
    private final List toDeselect;

    HighlightRunnable(FastSelectFragment fragment, List toSelect, List toDeselect) {
        this.fragment = fragment;
        this.toSelect = toSelect;
        this.toDeselect = toDeselect;
    }

    @Override
    public void run() {
        // Selecting runs first, so an entry in both lists ends up cleared.
        for (int i = 0; i < toSelect.size(); i++) {
            View view = fragment.sorceList.findViewWithTag(toSelect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(true);
            }
        }
        for (int i = 0; i < toDeselect.size(); i++) {
            View view = fragment.sorceList.findViewWithTag(toDeselect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(false);
            }
        }
    }
}

/*
 * Marks or clears the corner tag on visible rows of SorceSelectFragment2's sorceGrid, found by
 * tag. Entries of the first list are selected and then entries of the second are cleared, so an
 * entry in both ends cleared. Rows that are not laid out are skipped, and both lists must be
 * non-null.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

import com.ralvavex.ids.ViewIds;

import java.util.List;

class SelectionUpdateRunnable implements Runnable {
    final SorceSelectFragment2 fragment;
    private final List toSelect;
    private final List toDeselect;

    SelectionUpdateRunnable(SorceSelectFragment2 fragment, List toSelect, List toDeselect) {
        this.fragment = fragment;
        this.toSelect = toSelect;
        this.toDeselect = toDeselect;
    }

    @Override
    public void run() {
        for (int i = 0; i < toSelect.size(); i++) {
            View view = fragment.sorceGrid.findViewWithTag(toSelect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(true);
            }
        }
        for (int i = 0; i < toDeselect.size(); i++) {
            View view = fragment.sorceGrid.findViewWithTag(toDeselect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(false);
            }
        }
    }
}

/*
 * Applies the same highlight update as for the fast-select strip to SorceSelectFragment's grid,
 * whose rows SorceAdapter tags with their items. Both lists must be non-null, and entries without
 * a visible row are skipped.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

import com.ralvavex.ids.ViewIds;

import java.util.List;

class HighlightSelectionRunnable implements Runnable {
    final SorceSelectFragment fragment;
    private final List toSelect;
    private final List toDeselect;

    HighlightSelectionRunnable(SorceSelectFragment fragment, List toSelect, List toDeselect) {
        this.fragment = fragment;
        this.toSelect = toSelect;
        this.toDeselect = toDeselect;
    }

    @Override
    public void run() {
        // An entry in both lists is selected and then cleared, so it ends unselected.
        for (int i = 0; i < toSelect.size(); i++) {
            View view = fragment.gridView.findViewWithTag(toSelect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(true);
            }
        }
        for (int i = 0; i < toDeselect.size(); i++) {
            View view = fragment.gridView.findViewWithTag(toDeselect.get(i));
            if (view != null) {
                view.findViewById(ViewIds.diy_sorce_bg_tag_img).setSelected(false);
            }
        }
    }
}

/*
 * Sets the two flip arrows from the position of the selected source in list. The left arrow is
 * enabled only when an item comes before the selection. The right arrow is marked selected when no
 * item comes after it.
 */
package com.ralvavex.main.diy;

import android.view.View;

import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.util.List;

/**
 * 更新箭头状态的对象
 */
class UpdateArrowsTask implements Runnable {

    final LockDiyActivity activity;

    private final DIYSorceNew selected;

    private final List list;

    UpdateArrowsTask(LockDiyActivity activity, List list,
                     DIYSorceNew selected) {
        this.activity = activity;
        this.list = list;
        this.selected = selected;
    }

    @Override
    public void run() {
        // With zero or one item there is nowhere to flip, so the left arrow is hidden and the
        // right arrow is marked as being at the end.
        if (list.size() == 0) {
            activity.flipLeft.setEnabled(false);
            activity.flipLeft.setVisibility(View.GONE);
            activity.flipRight.setSelected(true);
        } else if (list.size() == 1) {
            activity.flipLeft.setEnabled(false);
            activity.flipLeft.setVisibility(View.GONE);
            activity.flipRight.setSelected(true);
        } else {
            int index;
            // A selected item that is not in list gives an index of -1, which is handled like the
            // first item.
            if (selected != null) {
                index = list.indexOf(selected);
            } else {
                index = 0;
            }

            int maxIndex = list.size() - 1;
            // Example: with three items and the second one selected, index 1 enables the left
            // arrow, and since maxIndex is 2 the right arrow is left unselected.
            if (index < 1) {
                activity.flipLeft.setEnabled(false);
                activity.flipLeft.clearAnimation();
                activity.flipLeft.setVisibility(View.GONE);
            } else {
                activity.flipLeft.setEnabled(true);
                // The left arrow is made visible only while state is 1; in any other state it is
                // enabled but its visibility is left unchanged.
                if(activity.state == 1) {
                    activity.flipLeft.clearAnimation();
                    activity.flipLeft.setVisibility(View.VISIBLE);
                }
            }
            if (index < maxIndex) {
                activity.flipRight.setSelected(false);
            } else {
                activity.flipRight.setSelected(true);
            }
        }
    }

}

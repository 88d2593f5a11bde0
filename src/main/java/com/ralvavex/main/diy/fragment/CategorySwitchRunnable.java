/*
 * Moves the selected highlight in SelectFragment's category strip from the previous category's
 * item view to the new one. SelectFragment.setCategory posts it, so the change runs on the
 * fragment's handler.
 */
package com.ralvavex.main.diy.fragment;

import com.ralvavex.main.diy.bean.DIYCategory;

class CategorySwitchRunnable implements Runnable {
    final SelectFragment fragment;
    private final DIYCategory oldCategory;
    private final DIYCategory newCategory;

    CategorySwitchRunnable(SelectFragment fragment, DIYCategory oldCategory, DIYCategory newCategory) {
        this.fragment = fragment;
        this.oldCategory = oldCategory;
        this.newCategory = newCategory;
    }

    @Override
    public void run() {
        // The strip is null until onCreateView has inflated the layout. Item views are found by
        // their category tag, and setSelectedState skips a tag with no view.
        if(fragment.categoryList != null) {
            fragment.setSelectedState(fragment.categoryList.findViewWithTag(oldCategory), false);
            fragment.setSelectedState(fragment.categoryList.findViewWithTag(newCategory), true);
        }

    }
}

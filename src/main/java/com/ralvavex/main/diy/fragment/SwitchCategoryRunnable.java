/*
 * Moves the highlight in the category strip from the old category's view to the new one's, both
 * found by tag. It does nothing before the strip exists.
 */
package com.ralvavex.main.diy.fragment;

import com.ralvavex.main.diy.bean.DIYCategory;

class SwitchCategoryRunnable implements Runnable {
    final FastSelectFragment fragment;
    private final DIYCategory oldCategory;
    private final DIYCategory newCategory;

    SwitchCategoryRunnable(FastSelectFragment fragment, DIYCategory oldCategory, DIYCategory newCategory) {
        this.fragment = fragment;
        this.oldCategory = oldCategory;
        this.newCategory = newCategory;
    }

    @Override
    public void run() {
        if (fragment.categoryList != null) {
            // Clearing comes first, so if both categories match, the view ends selected.
            fragment.setSelectedState(fragment.categoryList.findViewWithTag(oldCategory), false);
            fragment.setSelectedState(fragment.categoryList.findViewWithTag(newCategory), true);
        }
    }
}

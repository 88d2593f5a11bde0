/*
 * Switches the bottom menu to the category page at position. It updates that page fragment's
 * category and marks its button as the only selected one. Then, in a single transaction, it hides
 * every visible fragment and fades the chosen one in.
 */
package com.ralvavex.main.diy;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralvavex.ids.AnimIds;
import com.ralvavex.main.diy.bean.DIYCategory;

class SelectCategoryFragmentTask implements Runnable {

    final SelectCategoryTask parent;

    private final DIYCategory category;

    private final int position;

    SelectCategoryFragmentTask(SelectCategoryTask parent, DIYCategory category, int position) {
        this.parent = parent;
        this.category = category;
        this.position = position;
    }

    @Override
    public void run() {
        // A null category does nothing at all, not even a tab switch.
        if (category == null) {
            return;
        }
        // The category is replaced even when the tab is already selected, so re-picking a category
        // on the current tab still updates its page.
        if (!category.equals(parent.activity.fragmentsByType.get(position).getCategory())) {
            parent.activity.fragmentsByType.get(position).setCategory(category);
        }
        // The position doubles as the view id of the tab button inside bottomMenu.
        View target = parent.activity.bottomMenu.findViewById(position);
        // An already selected tab skips the transaction, and only the category update above
        // applies.
        if (target.isSelected()) {
            return;
        }
        for (int j = 0; j < parent.activity.typeButtons.length; j++) {
            parent.activity.typeButtons[j].setSelected(false);
        }
        target.setSelected(true);
        FragmentTransaction tran = parent.activity.getSupportFragmentManager().beginTransaction();
        // An exit animation of 0 means the hidden fragments disappear without animating, while the
        // shown one fades in.
        tran.setCustomAnimations(AnimIds.activity_fade_in, 0);
        for(int index : parent.activity.fragmentsByType.keySet()) {
            // 锁定的fragment不隐藏
            if(!parent.activity.fragmentsByType.get(index).isHidden()) {
                tran.hide(parent.activity.fragmentsByType.get(index));
            }
        }
        tran.show(parent.activity.fragmentsByType.get(position)).commit();
    }
}

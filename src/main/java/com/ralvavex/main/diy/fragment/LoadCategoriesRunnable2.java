/*
 * Reloads the category list from the presenter after the categories are refreshed, and on first
 * load selects the first category.
 */
package com.ralvavex.main.diy.fragment;

import com.ralvavex.main.diy.bean.DIYCategory;

class LoadCategoriesRunnable2 implements Runnable {
    final SelectFragment fragment;

    LoadCategoriesRunnable2(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.categories = fragment.presenter.getCategories();
        // An empty result leaves both the adapter and the current category unchanged.
        if(fragment.categories.size() != 0) {
            boolean hasData = fragment.categoryAdapter.getData() != null && fragment.categoryAdapter.getData().size() != 0;
            // setCategory runs before the adapter gets its data, and only while the adapter is
            // still empty, so a category already chosen is not reset.
            if(!hasData) {
                fragment.setCategory((DIYCategory)fragment.categories.get(0));
            }

            fragment.categoryAdapter.setData(fragment.categories);
        }
    }
}

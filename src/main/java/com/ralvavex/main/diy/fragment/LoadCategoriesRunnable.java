/*
 * Re-reads the presenter's categories on the main thread, and an empty list changes nothing. If
 * the strip holds no categories yet, the first one is selected before the list is handed to the
 * adapter.
 */
package com.ralvavex.main.diy.fragment;

import com.ralvavex.main.diy.bean.DIYCategory;

class LoadCategoriesRunnable implements Runnable {
    final FastSelectFragment fragment;

    LoadCategoriesRunnable(FastSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.categories = fragment.presenter.getCategories();
        if (fragment.categories.size() != 0) {
            // 若没有分类,则不做处理
            if (fragment.categoryAdapter.getData() == null
                    || fragment.categoryAdapter.getData().size() == 0) {
                // 若UI上还没有分类数据,
                // 则选中第一项
                fragment.setCategory((DIYCategory) fragment.categories.get(0));
            }
            fragment.categoryAdapter.setData(fragment.categories);
        }
    }
}

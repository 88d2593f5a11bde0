/*
 * Switches the fast-select fragment to the tapped category, read from the category adapter's data
 * by position. It skips setCategory when that category equals the current one, so the strip isn't
 * reshuffled or reloaded.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.main.diy.bean.DIYCategory;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final FastSelectFragment fragment;

    CategoryClickListener(FastSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DIYCategory category = (DIYCategory) fragment.categoryAdapter.getData().get(position);
        if (!category.equals(fragment.category)) {
            fragment.setCategory(category);
        }
    }
}

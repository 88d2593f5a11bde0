/*
 * Listens for taps on SelectFragment's category strip, looks up the tapped category in the
 * adapter's data and switches the fragment to it.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.main.diy.bean.DIYCategory;

class CategoryItemClick implements AdapterView.OnItemClickListener {
    final SelectFragment fragment;

    CategoryItemClick(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DIYCategory clicked = (DIYCategory)fragment.categoryAdapter.getData().get(position);
        // Tapping the current category does nothing, so its sources are not reshuffled and
        // reloaded.
        if(!clicked.equals(fragment.category)) {
            fragment.setCategory(clicked);
        }

    }
}

/*
 * Handles taps on SelectFragment's quick source strip. The trailing more entry opens the full
 * source screen for the current category, and any other source is passed to the presenter to be
 * added.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.util.List;

class FastSelectItemClick implements AdapterView.OnItemClickListener {
    final SelectFragment fragment;

    FastSelectItemClick(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object data = fragment.sorceAdapter.getData();
        DIYSorceNew sorce = (DIYSorceNew)((List)data).get(position);
        // The more entry is the fragment's own moreSorce object, which is appended only when the
        // list was cut to 15 items.
        if(sorce.equals(fragment.moreSorce)) {
            try {
                fragment.getDiyActivity().showFragmentForCategory(fragment.presenter, fragment.category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.presenter.addSorce(sorce);
        }

    }
}

/*
 * Handles taps in the fast-select strip by comparing the tapped item with the fragment's two
 * sentinels. The create entry opens PicActivity, the more entry asks the host activity to show the
 * full list for the current category, and any other item goes to the presenter's addSorce.
 */
package com.ralvavex.main.diy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.main.diy.PicActivity;
import com.ralvavex.main.diy.bean.DIYSorceNew;

class SorceClickListener implements AdapterView.OnItemClickListener {
    final FastSelectFragment fragment;

    SorceClickListener(FastSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DIYSorceNew sorce = (DIYSorceNew) fragment.sorceAdapter.getData().get(position);
        if (sorce.equals(fragment.createSorce)) {// 用户自定义
            Intent i = new Intent(fragment.getActivity(),PicActivity.class);
	        fragment.startActivity(i);
        } else if (sorce.equals(fragment.moreSorce)) {// 更多
            // A failure here, such as a ClassCastException from getDiyActivity, is printed and
            // ignored.
            try {
                fragment.getDiyActivity().showFragmentForCategory(fragment.presenter, fragment.category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {// 普通背景
            fragment.presenter.addSorce(sorce);
        }

    }
}

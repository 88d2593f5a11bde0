/*
 * Handles a grid tap. If the row's corner tag is unselected it goes back first, and in every case
 * it passes the tapped item, read from the adapter by position, to the presenter's addSorce.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYSorceNew;

class SorceItemClickListener implements AdapterView.OnItemClickListener {
    final SorceSelectFragment fragment;

    SorceItemClickListener(SorceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!view.findViewById(ViewIds.diy_sorce_bg_tag_img).isSelected()) {
            // 如果当前背景未选中,则返回上一级
            try { 
                fragment.getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        DIYSorceNew sorce = (DIYSorceNew) fragment.sorceAdapter.getSorces().get(position);
        fragment.presenter.addSorce(sorce);
    }
}

/*
 * Handles grid taps in SorceSelectFragment2. The create entry opens PicActivity, and any other
 * source is added through the presenter.
 */
package com.ralvavex.main.diy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.PicActivity;
import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.util.List;

class SorceItemClick implements AdapterView.OnItemClickListener {

	final SorceSelectFragment2 fragment;

	SorceItemClick(SorceSelectFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		List data = fragment.sorceAdapter.getData();
		DIYSorceNew sorce = (DIYSorceNew) data.get(position);
		// The create entry is the fragment's own createSorce object, which is placed first only in
		// category -1.
		if(sorce.equals(fragment.createSorce)) {
			Intent intent = new Intent(fragment.getActivity(),PicActivity.class);
			fragment.startActivity(intent);
		}else{
			// If the item's tag image is not yet selected, the screen is closed through the back
			// action before the source is added. An already selected item keeps the screen open.
			boolean selected = view.findViewById(ViewIds.diy_sorce_bg_tag_img).isSelected();
			if(!selected) {
				try {
					fragment.getActivity().onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			fragment.presenter.addSorce(sorce);
		}
	}
}

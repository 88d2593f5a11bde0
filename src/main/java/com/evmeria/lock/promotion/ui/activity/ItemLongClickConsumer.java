/*
 * Long-press listener for the themes grid that takes no action but returns true, so each long
 * press counts as handled and does not also fire as a normal item click.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickConsumer implements AdapterView.OnItemLongClickListener{

    final PromotionThemesActivity  activity;

    ItemLongClickConsumer(PromotionThemesActivity activity){
        this.activity = activity;
    }

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		return true;
	}
}

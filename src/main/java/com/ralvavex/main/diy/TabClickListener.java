/*
 * Click handler for a tab button. Clicking an unselected tab deselects all tab buttons and selects
 * this one. In one fading transaction it then hides every visible fragment and shows the one keyed
 * by the button's view id. Clicking the selected tab does nothing.
 */
package com.ralvavex.main.diy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralvavex.ids.AnimIds;

import java.util.Set;

class TabClickListener implements View.OnClickListener {
	final LockDiyActivity activity;
	TabClickListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (!arg0.isSelected()) {
			for (int i = 0; i < this.activity.typeButtons.length; i++) {
				this.activity.typeButtons[i].setSelected(false);
			}
			arg0.setSelected(true);
			FragmentTransaction transaction = this.activity
					.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(AnimIds.activity_fade_in, 0);
			Set<Integer> typeSet = this.activity.fragmentsByType.keySet();
			for (Integer type : typeSet) {
				if (!this.activity.fragmentsByType.get(type).isHidden()) {
					transaction.hide((Fragment) this.activity.fragmentsByType.get(type));
				}
			}
			transaction.show((Fragment) this.activity.fragmentsByType
					.get(arg0.getId())).commit();
		}
	}
}

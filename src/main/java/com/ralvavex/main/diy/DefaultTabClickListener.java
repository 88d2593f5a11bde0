/*
 * Click handler for a tab button with two roles. When its view is already selected, it switches
 * the fragment panel to the default tab; otherwise it asks the presenter to move to the next
 * source.
 */
package com.ralvavex.main.diy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralvavex.ids.AnimIds;

import java.util.Set;

class DefaultTabClickListener implements View.OnClickListener {
	final LockDiyActivity activity;
	DefaultTabClickListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.isSelected()) {
			// the default tab is the view with id 1
			View defaultItem = this.activity.controlLayout
					.findViewById(1);
			// Nothing happens when the default tab is already selected; otherwise every tab button
			// is deselected before the default one is marked.
			if (!defaultItem.isSelected()) {
				for (int i = 0; i < this.activity.typeButtons.length; i++) {
					this.activity.typeButtons[i].setSelected(false);
				}
				defaultItem.setSelected(true);
				FragmentTransaction transaction = this.activity
						.getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(AnimIds.activity_fade_in, 0);
				Set<Integer> typeSet = this.activity.fragmentsByType.keySet();
				for (Integer type : typeSet) {
					// Each visible fragment is hidden in the same fading transaction that shows
					// the default tab's fragment, which is found by using the view id as the map
					// key.
					if (!this.activity.fragmentsByType.get(type).isHidden()) {
						transaction.hide((Fragment) this.activity.fragmentsByType.get(type));
					}
				}
				transaction.show((Fragment) this.activity.fragmentsByType
						.get(defaultItem.getId())).commit();
			}
		} else {
			this.activity.presenter.selectNextSorce();
		}
	}
}

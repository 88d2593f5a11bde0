/*
 * Background job that asks DiyDataUtil for the server's categories of the owner's type and merges
 * them into that type, then notifies the owner's listeners.
 */
package com.ralvavex.main.diy.control.bridge;

import android.util.Log;

import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DiyDataUtil;

import java.util.List;

class OnlineCheckTask implements Runnable {
	final SorceListPresenter owner;

	OnlineCheckTask(SorceListPresenter sorceListPresenter) {
		owner = sorceListPresenter;
	}

	@Override
	public void run() {
		Log.i("startCheckOnlineData", "startCheckOnlineData");
		List<DIYCategory> categories = DiyDataUtil
				.getInstance().checkCategoryOnServer(owner.getContext(),
						owner.type.getTypeId());
		// A null or empty result leaves loadState at 1, so isLoaded stays false and
		// loadOnlineCategories will not start another check.
		if (categories != null && categories.size() != 0) {
			// Taken before merging, because afterwards the type already holds the server entries;
			// a refresh goes out only when something new arrived, while the changed list is sent
			// each time.
			boolean changed = !owner.type.getCategories().containsAll(categories);
			DiyDataUtil.getInstance().combineCategorys(
					owner.type, categories);
			owner.loadState = 2;
			if (changed) {
				owner.notifyCategoryRefreshed();
			}
			owner.notifyCategoriesChanged(categories);
		}
	}

}

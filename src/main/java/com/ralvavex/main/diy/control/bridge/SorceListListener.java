/*
 * Callbacks from SorceListPresenter: categories added, replaced or refreshed, net core sorce
 * additions and removals after each command batch, and a limit notice.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.util.List;

public interface SorceListListener {
	void onSorcesAdded(List<DIYCategory> categoryList);
	void onSorcesChanged(List<DIYSorceNew> sorcesAdded,
			List<DIYSorceNew> sorcesRemoved);
	void onCategoriesChanged(List<DIYCategory> categoryList);
	void onCategoriesRefreshed();

	void onLimitReached();
}

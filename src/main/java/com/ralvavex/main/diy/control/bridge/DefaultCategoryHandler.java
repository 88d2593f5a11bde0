/*
 * On a SorceSavedEvent, a type 1 owner reports one category to its listeners as added: the one
 * equal, through indexOf, to a filter built from -1 and two empty strings.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;

import java.util.ArrayList;
import java.util.List;

public class DefaultCategoryHandler {
	final SorceListPresenter owner;

	public DefaultCategoryHandler(SorceListPresenter sorceListPresenter) {
	    owner = sorceListPresenter;
    }

	public void onEvent(SorceSavedEvent savedEvent) {
		// Other types ignore the event; the categories must contain a match, or get(-1) throws.
		if (owner.type.getTypeId() == 1) {
			List<DIYCategory> categories = new ArrayList<DIYCategory>();
			DIYCategory filter = new DIYCategory(-1, "", "");
			DIYCategory matched = owner.type.getCategories().get(
					owner.type.getCategories().indexOf(filter));
			categories.add(matched);
			owner.notifySorcesAdded(categories);
		}
	}
}

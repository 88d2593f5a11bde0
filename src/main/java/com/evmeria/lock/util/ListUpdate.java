package com.evmeria.lock.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A change to a list that an adapter shows. The loaders post it to their UI handler ahead of their
 * "loaded" message, so the list only changes on the UI thread. The items are copied when it is
 * built; an append adds only the items that the list does not hold yet, as the loaders do.
 */
public class ListUpdate implements Runnable {
	private final List target;
	private final ArrayList items;
	private final boolean replace;

	public ListUpdate(List target, Collection items, boolean replace) {
		this.target = target;
		this.items = new ArrayList(items);
		this.replace = replace;
	}

	@Override
	public void run() {
		if (replace) {
			target.clear();
			target.addAll(items);
		} else {
			for (Object item : items) {
				if (!target.contains(item)) {
					target.add(item);
				}
			}
		}
	}
}

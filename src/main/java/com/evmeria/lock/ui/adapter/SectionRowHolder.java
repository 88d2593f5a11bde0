/*
 * Holds the three cell holders of one section row, stored in the row's tag.
 */
package com.evmeria.lock.ui.adapter;

import java.util.ArrayList;

class SectionRowHolder {
	public ArrayList rowViews;
	final ThemeSectionAdapter adapter;
	SectionRowHolder(ThemeSectionAdapter adapter) {
		this.adapter = adapter;
		rowViews = new ArrayList();
	}
}

/*
 * Row tag holding, in column order, the three cell holders of a recycled section row.
 */
package com.evmeria.lock.promotion.ui.themelist;

import java.util.ArrayList;

class RowHolder{
	final ThemeSectionAdapter adapter;
	public ArrayList holders;
	RowHolder(ThemeSectionAdapter adapter){
		this.adapter = adapter;
		holders = new ArrayList();
	}
}

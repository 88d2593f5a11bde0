/*
 * Pairs a HotThemesAdapter with a list of items that starts empty.
 */
package com.evmeria.lock.ui.adapter;

import java.util.ArrayList;

/**
 * 数据项绑定类
 */
class ItemHolder {
	public ArrayList items;
	final HotThemesAdapter owner;

	ItemHolder(HotThemesAdapter owner) {
		this.owner = owner;
		items = new ArrayList();
	}
}

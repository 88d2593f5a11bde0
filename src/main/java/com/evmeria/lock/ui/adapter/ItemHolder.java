package com.evmeria.lock.ui.adapter;

import java.util.ArrayList;

/**
 * 数据项绑定类
 */
class ItemHolder {
	/**
	 * Raw list whose element type is set only by whoever fills it.
	 */
	public ArrayList items;
	final LockMainActionListener owner;

	/**
	 * Starts with an empty list, so items is never null after construction.
	 */
	ItemHolder(LockMainActionListener owner) {
		this.owner = owner;
		items = new ArrayList();
	}
}

/*
 * Abstract BaseAdapter that only keeps the constructor's Context for subclasses, leaving the rest
 * of the adapter contract to them.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 带Context成员的Adapter
 */
abstract public class ContextAdapter extends BaseAdapter {
	
	/**
	 * 持有的Context
	 */
	protected Context context = null;
	
	/**
	 * 构造函数
	 * @param context 传入的context
	 */
	public ContextAdapter(Context context)
	{
		this.context = context;
	}

}

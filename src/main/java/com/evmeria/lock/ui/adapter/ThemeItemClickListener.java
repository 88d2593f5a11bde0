/*
 * Sends a click, with the theme bound when the listener was created, to the grid adapter's
 * itemClickListener as it is at click time. If no listener is set, nothing happens.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;

import com.evmeria.lock.model.AppDetail;

/**
 * 主题列表项的点击事件
 */
class ThemeItemClickListener implements View.OnClickListener {
    final ThemeGridAdapter owner;
    /**
     * 构造函数
     * @param theme 主题的数据信息
     */
    public ThemeItemClickListener(ThemeGridAdapter owner, AppDetail theme)
    {
    	this.owner = owner;
	    this.theme = null;
	    this.theme = theme;
    }
    
    /**
     * 处理点击事件
     */
    @Override
	public void onClick(View v) 
    {
        if (owner.itemClickListener != null) 
        {
            owner.itemClickListener.onThemeClick(v, theme);
        }
    }
    
    /**
     * 主题的数据项
     */
    private AppDetail theme;
    
}

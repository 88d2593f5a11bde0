package com.evmeria.lock.ui.adapter;

import android.view.View;

import com.evmeria.lock.model.AppDetail;

/**
 * 主题项的鼠标事件
 */
public interface OnThemeClickListener 
{
    /**
     * 处理主题项的点击事件
     * @param v item view指针
     * @param theme 主题的信息
     */
    public void onThemeClick(View v, AppDetail theme); 
}

/*
 * Holds a theme cell's child views. ThemeAdapter stores it as the view's tag so a recycled cell is
 * rebound without repeated findViewById lookups.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * 主题列表项目的ViewHolder
 */
class ThemeViewHolder2 {
    public View itemView;
    public ImageView iconView;
    public ImageView tagView;
    public ImageView downloadStatusView;
    public View flagContainer;
    public ImageView installedStatusView;
    final ThemeAdapter owner;

    ThemeViewHolder2(ThemeAdapter adapter) {
        owner = adapter;
    }
}

/*
 * Implementations answer per-position queries for item views and per-group queries for header
 * views; getGroupForPosition links a position to the group index that getGroupView and
 * getGroupViewType take.
 */
package com.evmeria.lock.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter contract for paged views, mirroring the Adapter methods plus the pinned-section ones.
 */
public interface PagedAdapter
{
    public abstract View getView(int position, View view, ViewGroup viewgroup);
    public abstract long getItemId(int position);
    public abstract boolean isEnabled(int position);
    public abstract int getItemViewType(int position);
    public abstract int getCount();
    public abstract View getGroupView(int index, View convertView, ViewGroup parent);
    public abstract int getGroupForPosition(int position);
    public abstract int getGroupViewType(int groupIndex);
    public abstract boolean isGroupHeader(int position);
}

package com.evmeria.lock.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter contract for paged views, mirroring the Adapter methods.
 */
public interface PagedAdapter
{
    public abstract View getView(int position, View view, ViewGroup viewgroup);
    public abstract int getItemId(int position);
    public abstract boolean isEnabled(int position);
    public abstract int getItemViewType(int position);
    public abstract int getCount();
}

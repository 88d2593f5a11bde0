/*
 * Wraps a ThemeListAdapter in the bottom swing-in animation adapter while also presenting its
 * sticky grid header API. The header count, the item count per header and the header views are
 * forwarded unchanged to the wrapped adapter. The constructor hands the same adapter to the
 * animation wrapper for the items.
 */
package com.evmeria.lock.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

public class StickyHeaderAdapter
        extends com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter
        implements StickyGridHeadersBaseAdapter {

    private StickyGridHeadersBaseAdapter delegate;

    public StickyHeaderAdapter(ThemeListAdapter delegate) {
        super(delegate);
        // This assignment compiles only because ThemeListAdapter implements
        // StickyGridHeadersBaseAdapter.
        this.delegate = delegate;
    }

    @Override
    public int getCountForHeader(int position) {
        return delegate.getCountForHeader(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return delegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public int getNumHeaders() {
        return delegate.getNumHeaders();

    }
    
	
}

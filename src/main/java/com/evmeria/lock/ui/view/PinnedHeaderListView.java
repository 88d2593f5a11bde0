package com.evmeria.lock.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** Wrapped user-provided scroll listener. */
    private OnScrollListener scrollListener;
    
    private PagedAdapter headerAdapter;
    private View headerView;
    private float headerOffset;

    /** Width measure spec mode from the last onMeasure() call. */
    private int headerWidthMode;
    /** Height measure spec mode from the last onMeasure() call. */
    private int headerHeightMode;
    
    private int currentHeaderViewType = 0;
    private boolean pinHeaders = true;
    
    private int headerPosition = 0;
    
    public PinnedHeaderListView(Context context) 
    {
        super(context);
        super.setOnScrollListener(this);
    }

    // standard constructor to include the attrs
    public PinnedHeaderListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }


    /**
     * Ensures that the pinned view exists and has the appropriate data for the
     * specified position.
     */
    private View getPinnedHeader(int position, View oldView)
    {
		// The header is measured and laid out again only when the section changes or no view is
		// reused.
		boolean shouldLayout = position != headerPosition || oldView == null;
		View view = headerAdapter.getGroupView(position, oldView, this);

        if (shouldLayout) 
        {
			measureHeader(view) ;
			headerPosition = position;
        }

        return view;
    }
    
    private void measureHeader(View view)
    {
        // Prepare pinned header for layout.
        if (view.isLayoutRequested()) 
        {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),headerWidthMode);
            
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            
			int heightSpec;
            // A fixed positive layout height is kept exactly; wrap or match heights are measured
            // without a limit.
            if (layoutParams != null && layoutParams.height > 0) 
            {
				heightSpec = MeasureSpec.makeMeasureSpec(
						layoutParams.height, MeasureSpec.EXACTLY);
            } 
            else 
            {
				heightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            }

            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    	
    }

    
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (headerAdapter != null && pinHeaders && headerView != null) 
        {	
			// The header is drawn after the list children and shifted by headerOffset, so it can
			// be pushed upward; the clip stops it from drawing past its own height.
			int saveCount = canvas.save();
			canvas.translate(0, headerOffset);
			
			// Clip bounds to available space.
			canvas.clipRect(0, 0, getWidth(), headerView.getMeasuredHeight());
			
			// Draw pinned header.
			headerView.draw(canvas);
			
			// Restore previous canvas state.
			canvas.restoreToCount(saveCount);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        headerWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        headerHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
    {
        // Wrap user-provided scroll listener (if any)
        // around this view's onScroller listener so both
        // get scroll notifications. This is transparent to
        // the developer.
        if (scrollListener != null) 
        {
            scrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        
        // With no adapter, no items, pinning off, or list header views still in sight, no header
        // is pinned and hidden rows become visible again.
        if (headerAdapter == null || headerAdapter.getCount() == 0 || 
        		!pinHeaders || firstVisibleItem < this.getHeaderViewsCount())
        {
			headerView = null;
			headerOffset = 0.0f;
			
			// Reset any currently hidden section headers
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i)
			{
				View tmpview = getChildAt(i);
				if (tmpview != null)
				{
					tmpview.setVisibility(View.VISIBLE);
				}
			}
        	
            return;
        }
    	
        // Adjust position for header views.
		int adjPosition = firstVisibleItem - this.getHeaderViewsCount();
		
        int section = headerAdapter.getGroupForPosition(adjPosition);
        int viewType = headerAdapter.getGroupViewType(section);
        
		// Get the header for this section.
		headerView = getPinnedHeader(section,(currentHeaderViewType == viewType) ? headerView : null);
		
		measureHeader(headerView) ;
		
		// Save current header view type
		currentHeaderViewType = viewType;
		
		// Clear any pushing offset.
		headerOffset = 0.0f;
        
        // Positions here are adapter positions; i minus adjPosition maps each one to a visible
        // child index.
        for(int i = adjPosition; i < adjPosition + visibleItemCount; ++i)
        {
        	if (headerAdapter.isGroupHeader(i))
        	{
        		View tmpview = getChildAt(i - adjPosition);
        		
        		// Hide list item if it is positioned behind header.
        		float yPosition = tmpview.getTop();
        		
        		float pinnedHeaderHeight = headerView.getMeasuredHeight();
        		
        		tmpview.setVisibility(View.VISIBLE);
        		
        		// A section header moving into the pinned area pushes the pinned header up by
        		// setting a negative offset.
        		if (pinnedHeaderHeight >= yPosition && yPosition > 0)
        		{
        			// Starts pushing the pinned header.
        			headerOffset = yPosition - tmpview.getHeight();
        		}
        		else if (yPosition <= 0)
        		{
        			// A section header at or above the top is hidden because the pinned copy is
        			// drawn in its place.
        			tmpview.setVisibility(View.INVISIBLE);
        		}    		
        	}
        }
    	
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        if (scrollListener != null) 
        {
            scrollListener.onScrollStateChanged(listView, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) 
    {
        headerView = null;
        // The adapter must be a PagedAdapter, or this cast throws ClassCastException.
        headerAdapter = (PagedAdapter)adapter;
        super.setAdapter(adapter);
    }

	public void setOnItemClickListener(AbstractItemClickListener listener)
	{
		super.setOnItemClickListener(listener);
	}
	
    /**
     * Sets a {@code Listener} to be invoked when the list is scrolled.
     *
     * PinnedHeaderListView uses an internal {@code OnScrollListener} so that it can tell when to
     * update the pinned view. However, this method provides a callback to be notified of scroll events in
     * addition to the events that PinnedHeaderListView consumes.
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener)
    {
        // This stores the listener instead of replacing the internal one, so this view keeps
        // getting scroll events and forwards them to it.
        this.scrollListener = onScrollListener;
    }
    
    public void setPinHeaders(boolean value)
    {
    	this.pinHeaders = value;
    }
}

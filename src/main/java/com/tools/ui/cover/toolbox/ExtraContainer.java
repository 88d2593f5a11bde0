package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that lays out every child just below its own bottom edge.
 */
public class ExtraContainer extends FrameLayout {
    public ExtraContainer(Context context) {
        super(context);
    }

    public ExtraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            if (v != null) {
                // Each child gets the parent's full width and its own measured height,
                // starting at the parent's own height (its bottom edge), not at 0.
                v.layout(0, b - t, r - l, b - t + v.getMeasuredHeight());
            }
        }
    }
}

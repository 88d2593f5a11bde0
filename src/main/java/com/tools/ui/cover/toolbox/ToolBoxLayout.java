/*
 * Linear layout for the toolbox panel: opening shifts it up by its own height and closing returns
 * it to rest, while an indicator arrow flips to match. The panel moves by an instant translationY
 * change, and only the arrow is animated.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fc.lock.screen.os.R;

public class ToolBoxLayout extends LinearLayout {

    /**
     * Upward offset for the open position, computed on the first open and reused afterwards.
     */
    private float mTranslationY = 0.0f;
    private View mToolBoxIndicator;
    
    public ToolBoxLayout(Context context) {
        this(context, null);
    }

    public ToolBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBoxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void rotateArrow(float rotation) {
        if (mToolBoxIndicator != null) {
            mToolBoxIndicator.animate().rotationX(rotation).setDuration(100).start();
        }
    }
    
    public void closeBox() {
        panelAnim(0, 0);
        rotateArrow(0.0f);
    }
    
    /**
     * A height of 0 means the view has not been measured yet. It is then measured with width 0
     * AT_MOST and an unspecified height to get its content height.
     */
    public int getToolBoxHeight() {
        int result = this.getMeasuredHeight();
        if (result == 0) {
            int MeasureSpec_UNSPECIFIED = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST), MeasureSpec_UNSPECIFIED);
            result = this.getMeasuredHeight();
        }
        
        return result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicator may be absent from the layout; rotateArrow checks for null.
        mToolBoxIndicator = this.findViewById(R.id.toolbox_indicator);
    }

    public void openBox() {
        // Once a nonzero height is cached, later size changes are not picked up.
        if (mTranslationY == 0.0f) {
            mTranslationY = getToolBoxHeight();
        }
        panelAnim(0, -mTranslationY);
        rotateArrow(180.0f);
    }

    /**
     * The translation becomes x2 - x1. openBox passes (0, -h), so a 300-pixel panel moves to -300,
     * and closeBox passes (0, 0), which puts it back at 0.
     */
    public void panelAnim(float x1, float x2) {
        Log.i("test", getTranslationY() + "");
        this.setTranslationY(x2 - x1);
    }
}

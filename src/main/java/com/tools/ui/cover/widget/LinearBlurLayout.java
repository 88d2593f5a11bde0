/*
 * Draws a scaled bitmap behind the layout's children and darkens it with a black overlay whose
 * strength follows a vertical translation fraction. setDrawBitmap hands the bitmap to a
 * BlurBitmap, and setTargetSize supplies the size it is scaled to. Scaling happens only once a
 * live bitmap and a non-zero width and height are all present, so the two calls may come in either
 * order. setTranslation changes only the overlay.
 */
package com.tools.ui.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tools.ui.widget.BlurBitmap;

public class LinearBlurLayout extends LinearLayout {
    private BlurBitmap mBlurBitmap = null;
    private Bitmap mDrawBitmap;
    private int mWidth;
    private int mHeight;
    float mOffsetY = 0;

    public LinearBlurLayout(Context context) {
        this(context, null);
    }

    public LinearBlurLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearBlurLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void calculateSize(int targetWidth, int targetHeight) {
        if (mBlurBitmap != null) {
            mBlurBitmap.setTarget(targetWidth, targetHeight);
        }
    }

    private void refreshMatrix() {
        if (mDrawBitmap == null || mDrawBitmap.isRecycled())
            return;
        if (mWidth != 0 && mHeight != 0) {
            calculateSize(mWidth, mHeight);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mBlurBitmap) {
            mBlurBitmap.draw(canvas);
        }
        // The alpha works out to percent times 100, because mOffsetY was set to height times
        // percent: setTranslation(0.5f) gives alpha 50 of 255. A negative percent clamps to 0.
        final int color = Color.argb(Math.max(0, (int) ((mOffsetY / getHeight()) * 100)),
                0, 0, 0);
        canvas.drawColor(color);
    }

    public void recycle() {
        mBlurBitmap = null;
        if (mDrawBitmap != null) {
            mDrawBitmap.recycle();
        }

    }

    public void setDrawBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (null == mBlurBitmap) {
                mBlurBitmap = new BlurBitmap();
            }
            mDrawBitmap = bitmap;
            mBlurBitmap.setBitmap(mDrawBitmap);
            refreshMatrix();
        }
    }

    public void setTargetSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        refreshMatrix();
    }

    public void setTranslation(float percent) {
        mOffsetY = getHeight() * percent;
        invalidate();
    }
}

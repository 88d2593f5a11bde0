/*
 * Holds one bitmap and a scale matrix, and draws the bitmap through that matrix so that it covers
 * a target area from its top-left corner. setTarget and setBitmap each recompute the scale when
 * the other value is already known. When full mode is on and no target has been set, draw falls
 * back to the window size.
 */
package com.tools.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tools.util.DimenUtils;

public class BlurBitmap {
    private Bitmap mBitmap = null;
    private final Matrix mMatrix = new Matrix();
    private int mTargetWidth = 0;
    private int mTargetHeight = 0;
    private boolean mIsFull = false;

    public void draw(Canvas canvas) {
        try {
            if (mIsFull && (mTargetWidth == 0 || mTargetHeight == 0)) {
                setTarget(DimenUtils.getWindowWidth(), DimenUtils.getWindowHeight());
            }
            if (null != mBitmap && !mBitmap.isRecycled()) {
                int saveCount = canvas.save(Canvas.MATRIX_SAVE_FLAG);
                // setMatrix replaces the canvas transform rather than adding to it, which is why
                // the saved count is restored right after the bitmap is drawn.
                canvas.setMatrix(mMatrix);
                canvas.drawBitmap(mBitmap, 0, 0, null);
                canvas.restoreToCount(saveCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (mBitmap != null && mTargetWidth != 0 && mTargetHeight != 0) {
            setTarget(mTargetWidth, mTargetHeight);
        }
    }

    public void setFull(boolean isFull) {
        mIsFull = isFull;
    }

    public void setTarget(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
        if (mBitmap != null) {
            final int bitmapWidth = mBitmap.getWidth();
            final int bitmapHeight = mBitmap.getHeight();

            float scale;
            // The cross-multiplied aspect test picks the larger of the two ratios, so the bitmap
            // covers the target. A 100x200 bitmap with a 300x300 target gives 30000 <= 60000, so
            // the scale is 3 and the result is 300x600, with the excess falling below the target.
            if (bitmapWidth * mTargetHeight <= mTargetWidth * bitmapHeight) {
                scale = (float) mTargetWidth / (float) mBitmap.getWidth();
            } else {
                scale = (float) mTargetHeight / (float) mBitmap.getHeight();
            }
            mMatrix.setScale(scale, scale);
        }
    }
}

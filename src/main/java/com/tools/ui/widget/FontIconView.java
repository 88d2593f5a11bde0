/*
 * A TextView that shows either a single character, in a typeface loaded by name, or a drawable
 * scaled into its padded area, over a faint oval tinted from the text color. The constructor reads
 * the image and typeface attributes, installs the oval background, and calls setCharOrImage for a
 * non-zero image id. When an image is set, onDraw draws it instead of the text, and
 * configureBounds supplies its bounds and a centering matrix on every size change. A touch down on
 * an enabled, clickable view starts a 400 ms ripple that onDraw paints over the following frames.
 */
package com.tools.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.fc.lock.screen.os.R;
import com.tools.ui.cover.TypefaceManager;

/**
 * Typeface icon view adding a ripple animation to text views.
 *
 */
public class FontIconView extends TextView {
    /**
     * The index order of this array must match ATTR_CIRCLE, ATTR_IMAGE and ATTR_TYPEFACE, because
     * obtainStyledAttributes returns values by array position.
     */
    public static final int[] FontIconViewAttrs = {
            R.attr.circle, R.attr.image, R.attr.typeface,
    };
    public static final int ATTR_CIRCLE = 0;
    public static final int ATTR_IMAGE = 1;
    public static final int ATTR_TYPEFACE = 2;

    private static final int DURATION = 400;
    private static final int COLOR_RIPPLE = 0xCCFFFFFF;
    private char[] mText;
    private Drawable mImage;
    private final DecelerateInterpolator mInterpolator =
            new DecelerateInterpolator();
    private boolean mRippling;
    private long mStartTime;
    private boolean mTextSizeSet;
    private Matrix mMatrix;

    public FontIconView(final Context context) {
        this(context, null);
    }

    public FontIconView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontIconView(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            attrs.getAttributeName(attrs.getAttributeCount() - 1);
        }
        mTextSizeSet = true;
        final TypedArray a =
                context.obtainStyledAttributes(attrs, FontIconViewAttrs);
        a.getBoolean(ATTR_CIRCLE, false);
        final int image = a.getResourceId(ATTR_IMAGE, 0);
        final String typefaceName = a.getString(ATTR_TYPEFACE);
        if (null != typefaceName) {
            setTypeface(typefaceName);
        }
        a.recycle();
        ShapeDrawable d = new ShapeDrawable(new FontIconShape());
        setBackground(d);
        if (0 != image) {
            setCharOrImage(image);
        }
    }

    /**
     * When the drawable's intrinsic size already equals the content area, it is placed at the
     * padding offset with no matrix. Otherwise the matrix fits it inside the content area, keeping
     * its aspect ratio and centering it. For example, a 48x48 drawable in a 96x64 area is scaled
     * by 64/48 to 64x64 and shifted 16 px to the right.
     */
    private void configureBounds() {
        if (mImage != null) {
            int dwidth = mImage.getIntrinsicWidth();
            int dheight = mImage.getIntrinsicHeight();
            int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (dwidth == vwidth && dheight == vheight) {
                // exactly same size
                mImage.setBounds(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + dwidth, getPaddingTop() + dheight);
                mMatrix = null;
            } else {
                // not the same size, need to scale and transform
                mImage.setBounds(0, 0, dwidth, dheight);
                
                RectF src = new RectF();
                RectF dst = new RectF();
                src.set(0, 0, dwidth, dheight);
                dst.set(0, 0, vwidth, vheight);

                if (mMatrix == null) {
                    mMatrix = new Matrix();
                }
                mMatrix.setRectToRect(src, dst,
                        Matrix.ScaleToFit.CENTER);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mRippling) {
            final float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
            // The radius is 5/4 of the smaller half-dimension, so the ripple reaches past the
            // edges of a square view.
            final float radius = Math.min(centerX, centerY) * 5 / 4f;
            long time = AnimationUtils.currentAnimationTimeMillis();
            final float elapsed = time - mStartTime;
            if (elapsed > DURATION) {
                mRippling = false;
            } else {
                // At 200 ms the completion is 0.5, which the default decelerate curve turns into
                // 0.75, so the alpha is round(0.25 * 204) = 51 and the circle is half its full
                // radius. 204 matches the 0xCC alpha of COLOR_RIPPLE.
                final float completionPercent = elapsed / DURATION;
                int alpha =
                        Math.round((1 - mInterpolator.getInterpolation(
                                completionPercent)) * 204);
                // Borrows the text paint and restores its color afterwards, so the text is not
                // drawn in the ripple color.
                final TextPaint p = getPaint();
                int originalColor = p.getColor();
                p.setColor(0x00FFFFFF | (alpha << 24));
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // Region.Op.REPLACE swaps the current clip for this square around the center
                // instead of intersecting with it.
                canvas.clipRect(
                        centerX - radius, centerY - radius, centerX + radius,
                        centerY + radius, Region.Op.REPLACE);
                canvas.drawCircle(
                        centerX, centerY, radius * completionPercent, p);
                canvas.restore();
                p.setColor(originalColor);
            }
            // Keeps requesting frames while rippling. On the frame that ends the ripple, one more
            // redraw still follows, and it draws without the ripple.
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (null != mImage) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            // With no padding and no matrix the bounds already fit, so the drawable is drawn
            // without the save, translate and restore.
            if ((mMatrix == null) && (paddingLeft == 0) && (paddingTop == 0)) {
                mImage.draw(canvas);
            } else {
                int saveCount = canvas.getSaveCount();
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(paddingLeft, paddingTop);
                if (mMatrix != null) {
                    canvas.concat(mMatrix);
                }
                mImage.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(
            final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mImage != null) {
            configureBounds();
        }
        if (!mTextSizeSet) {
            int height = h - getPaddingTop() - getPaddingBottom();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
            setGravity(Gravity.CENTER);
        }
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_DOWN starts the ripple, and every event still reaches TextView, so click
        // handling and pressed state keep working.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (isEnabled() && isClickable()) {
                mRippling = true;
                mStartTime = AnimationUtils.currentAnimationTimeMillis();
                invalidate();
            }
            // no break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * An id with no drawable makes getDrawable throw NotFoundException, and the same number is
     * then used as a Unicode code point for one character of text. A number that is not a valid
     * code point makes toChars throw, and that exception is printed and ignored.
     */
    public void setCharOrImage(int resId) {
        try {
            Drawable d = getResources().getDrawable(resId);
            setImageDrawable(d);
        } catch (Resources.NotFoundException e) {
            try {
                mText = Character.toChars(resId);
                super.setText(mText, 0, mText.length);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        mImage = drawable;
        if (mImage != null) {
            configureBounds();
        }
        invalidate();
    }

    /**
     * If TypefaceManager returns null for the name, the current typeface is kept.
     */
    public void setTypeface(String typefaceName) {
        final Typeface typeface =
                TypefaceManager.get(getContext(), typefaceName);
        if (null != typeface) {
            setTypeface(typeface);
        }
    }

    /**
     * An oval shape drawn behind the {@link FontIconView}.
     *
     */
    class FontIconShape extends OvalShape {

        @Override
        public void draw(final Canvas canvas, final Paint paint) {
            // Keeps the text color's RGB and forces the alpha to 0x10, so the oval is a very faint
            // tint of the text color.
            paint.setColor(0x10000000 | (0x00FFFFFF &
                    FontIconView.this.getTextColors().getDefaultColor()));
            canvas.drawOval(rect(), paint);
        }

        @Override
        protected void onResize(final float width, final float height) {
            // The circle's diameter is 4/5 of the shorter side, centered; a 100x60 area gives a
            // diameter of 48, left 26 and top 6.
            final float ovalWidth = Math.min(width, height) * 4 / 5;
            final float left = (width - ovalWidth) / 2, top = (height - ovalWidth) / 2;
            rect().set(left, top, left + ovalWidth, top + ovalWidth);
        }
    }
}

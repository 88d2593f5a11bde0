/*
 * Password field whose right-hand compound drawable works as a show/hide toggle. Its two images
 * come from the cus_edittext hide and show attributes or from setRightDrawable, with appnoselect
 * as the fallback, and which one is drawn depends on the current transformation method.
 * setCompoundDrawables is overridden to record the latest right drawable. onTouchEvent uses that
 * drawable's width to decide whether a press hit the icon, and if so swaps the transformation and
 * the icon and cancels the press.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evmeria.lock.util.Logger;
import com.ralvavex.screen.lock.screenlock.R;

public class CusEditText extends EditText {
	private Drawable showDrawable;
	private Drawable hideDrawable;
	private Drawable showDrawableRight;
	private Rect bounds;

    /**
     * Fallback image for any toggle drawable that an attribute or lookup fails to supply.
     */
    private int defaultDrawableRes = R.drawable.appnoselect;

    public CusEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }
	
	public CusEditText(Context context,AttributeSet attrs) {
		 super(context, attrs);
        initAttributes(context, attrs);		
	}
	
	public CusEditText(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
        initAttributes(context, attrs);		
	}

    private void initAttributes(Context context, AttributeSet attrs){
        Resources res = getResources();

        if(attrs != null) {
            TypedArray a = null;
            // Any failure while reading the attributes is logged, and the null checks below then
            // fill in the default image.
            try {
                a = context.obtainStyledAttributes(attrs,
                        R.styleable.cus_edittext);
                int count = a.getIndexCount();
                for(int i=0; i<count; i++) {
                    int attr = a.getIndex(i);
                    if(attr == R.styleable.cus_edittext_hide) {
                        // getResourceId falls back to defaultDrawableRes when the attribute is
                        // present but is not a resource reference.
                        this.hideDrawable = res.getDrawable(a.getResourceId(attr, defaultDrawableRes));
                    } else if(attr == R.styleable.cus_edittext_show) {
                        this.showDrawableRight = res.getDrawable(a.getResourceId(attr, defaultDrawableRes));
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                // Recycled in finally so the TypedArray is released even if a drawable lookup
                // threw.
                if(a != null)
                    a.recycle();
            }
        }

        if(this.hideDrawable == null)
            this.hideDrawable = res.getDrawable(defaultDrawableRes);
        if(this.showDrawableRight == null)
            this.showDrawableRight = res.getDrawable(defaultDrawableRes);

        // Identity comparison works because getInstance returns a shared singleton. Visible text
        // gets hideDrawable; any other method, including the password mask, gets
        // showDrawableRight.
        if (getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
            if(this.hideDrawable != null) {
                // Goes through the overridden setCompoundDrawables, which records this drawable in
                // showDrawable for the touch hit test.
                setCompoundDrawablesWithIntrinsicBounds(null, null, this.hideDrawable, null);
            }
        } else {
            if(this.showDrawableRight != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, this.showDrawableRight, null);
            }
        }
    }
    @Override
    protected void finalize() throws Throwable{
        showDrawable = null;
        bounds = null;
        super.finalize();
    }
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only presses are tested, and only once some right drawable has been recorded.
		if(event.getAction() == MotionEvent.ACTION_DOWN && showDrawable != null){
			//点在右侧 切换显示状态
			bounds = showDrawable.getBounds();
			int x = (int)event.getX();
			int y = (int)event.getY();
			int width = getWidth();
			int height = getHeight();
			int padding = getPaddingRight();
			int v_w = bounds.width();
			int top = getPaddingTop();
			int bottom = getPaddingBottom();
			// The hit box is the right-hand strip from width − paddingRight − icon width − 2 ×
			// drawable padding up to width − paddingRight, lying inside the top and bottom
			// padding. With width 600, paddingRight 20, a 48-pixel icon and drawable padding 8, x
			// must fall between 516 and 580.
			if(x >= width - v_w - getCompoundDrawablePadding()*2 - padding 
					&& x<= width - padding
					&& y>= top
					&& y <= height - bottom){
				if(getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
					setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if(hideDrawable != null)
					    setCompoundDrawablesWithIntrinsicBounds(null, null, hideDrawable, null);
				}else{
					setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if(showDrawableRight != null)
                        setCompoundDrawablesWithIntrinsicBounds(null, null, showDrawableRight, null);
				}
				// The touch is rewritten as a cancel so the superclass treats it as an aborted
				// gesture rather than a press in the text.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		// A null right drawable leaves showDrawable as it was, so hit testing keeps using the
		// previous icon's width.
		if(right != null)
			this.showDrawable = right;
		super.setCompoundDrawables(left, top, right, bottom);
	}

    /**
     * Replaces both toggle images by resource id and redraws the one that fits the current mode.
     * If a lookup throws, it is logged, and that field and any field after it keep their previous
     * drawables; only fields that are still null get the default.
     */
    public void setRightDrawable(int hideDrawableId, int showDrawableId) {
        Resources res = getResources();
        try {
            this.hideDrawable = res.getDrawable(hideDrawableId);
            this.showDrawableRight = res.getDrawable(showDrawableId);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if(this.hideDrawable == null)
            this.hideDrawable = res.getDrawable(defaultDrawableRes);
        if(this.showDrawableRight == null)
            this.showDrawableRight = res.getDrawable(defaultDrawableRes);


        if (getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
            if(this.hideDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, this.hideDrawable, null);
            }
        } else {
            if(this.showDrawableRight != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, this.showDrawableRight, null);
            }
        }
    }
}

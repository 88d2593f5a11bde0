/*
 * Keypad key that, when constructed, clears its children, adds one centred ImageView, and pads
 * itself by 8 dp on every side. The image is the drawable referenced by the number attribute of
 * cus_fingure_pwd_button. setOnFingurePwdButtonClickedListener only stores the given ViewMarker.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

public class CusFingurePwdButton extends RelativeLayout{
	/**
	 * Holds a drawable resource id from the number attribute, not a digit value; it stays 0 when
	 * the attribute is absent.
	 */
	private int number;
	private ViewMarker clickListener;
	private ImageView imageView;

	public CusFingurePwdButton(Context context) {
		super(context);
        initButton(context, null);
	}

    public CusFingurePwdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context, attrs);
    }

    public CusFingurePwdButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context, attrs);
    }

    private void initButton(Context context, AttributeSet attrs) {

		// Removes children that exist at construction time, before the ImageView is added.
		this.removeAllViews();
		// 8 dp is converted to pixels by Tools.dpToPx and used for all four sides.
		int padding = Tools.dpToPx(8.0F);
		this.setPadding(padding, padding, padding, padding);
		this.imageView = new ImageView(this.getContext());
		RelativeLayout.LayoutParams lp;
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            this.imageView.setLayoutParams(lp);
		this.addView(this.imageView);


        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.cus_fingure_pwd_button);
            if(a.hasValue(R.styleable.cus_fingure_pwd_button_number)) {
                // Read as a resource id, so the attribute must reference a drawable; a value that
                // is not a reference yields 0.
                this.number = a.getResourceId(R.styleable.cus_fingure_pwd_button_number , 0);

                this.imageView.setImageResource(this.number);
            }
            // Recycled once the attribute has been read so the TypedArray is released.
            a.recycle();
        }
    }



	public void setOnFingurePwdButtonClickedListener(ViewMarker clickListener){
		this.clickListener = clickListener;
	}
	
}

/*
 * Adds nothing to EditText; each constructor just passes its arguments to the matching EditText
 * constructor.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText{

	public MyEditText(Context context) {
		super(context);
	}
	
	public MyEditText(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public MyEditText(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
}

/*
 * Turns an ImageView into a button that ignores taps coming too close together. The XML type
 * attribute picks what a click does: close the hosting activity, open MainActivity, or run the
 * normal click handling. The constructor reads the styled attributes, lets certain types override
 * the click and focus flags, and applies them. performClick then applies the tap limit and routes
 * each tap by type.
 */
package com.evmeria.lock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmeria.lock.MainActivity;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.ralvavex.screen.lock.screenlock.R;

public class MyImageView extends ImageView{

	
	private int type = 0;
	private boolean dealClickSelf = false;
	private boolean clickable = true;
	private boolean focusable = true;
	
	private long lastClickTime = 0;
	/**
	 * Minimum gap, in milliseconds, between accepted clicks.
	 */
	private static int excessiveClickInterval = 1000;
	private String excessiveClickMessage = null;
	
	public MyImageView(Context context){
		this(context,null);
	}
	public MyImageView(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public MyImageView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
		type = a.getInteger(R.styleable.MyImageView_type, 0);
		dealClickSelf = a.getBoolean(R.styleable.MyImageView_deal_clickevent_self, false);
		clickable = a.getBoolean(R.styleable.MyImageView_clickable, true);
		focusable = a.getBoolean(R.styleable.MyImageView_focusable, true);
		
		// Type 18 can never be clicked or focused. Type 0 always handles its own clicks through
		// the normal listener, whatever the XML says.
		if(type == 18) {
			focusable = false;
			clickable = false;
		} else if(type == 0) {
			dealClickSelf = true;
			focusable = true;
			clickable = true;
		}
		
		a.recycle();
		loadExcessiveClickMessage();
		applyClickFlags();
	}
	
	private void loadExcessiveClickMessage() {
		excessiveClickMessage = StringLoader.getInstance(getContext())
				.getString("lab_clicked_excessive");
	}
	
	private void applyClickFlags() {
		setClickable(clickable);
		setFocusable(focusable);
	}
	
	@Override
	public boolean performClick(){
		// Stays true in the throttled branch, so a blocked tap still counts as handled.
		boolean clicked = true;
		// Every branch resets lastClickTime, so steady tapping stays blocked. Last click at 5000
		// and a tap at 5600 (gap 600) shows the toast and resets the time to 5600; a tap at 6300
		// (gap 700) is blocked again.
		if(System.currentTimeMillis() - lastClickTime < excessiveClickInterval){
			ToastHelper.getInstance(AppGlobals.appContext.getApplicationContext())
					.show(excessiveClickMessage);
			lastClickTime = System.currentTimeMillis();
		} else if(dealClickSelf){
			lastClickTime = System.currentTimeMillis();
			clicked = super.performClick();
		} else {
			lastClickTime = System.currentTimeMillis();
			// Type 17 closes the activity only when the context is an Activity; otherwise it falls
			// through to normal click handling.
			if(type == 17){
				if(getContext() instanceof Activity){
					Activity activity = (Activity)getContext();
					activity.finish();
					return true;
				}
			} else if(type == 16){
				
				Intent intent = new Intent(getContext(), MainActivity.class);
				Bundle bundle = new Bundle();
				// The extras tell MainActivity which entry channel opened it, here channel 0.
				bundle.putInt("enter_channel", 0);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
				return true;
			}
				
			clicked = super.performClick();
		}
		return clicked;
	}
	
	public void setImageUrl(String url){
	}
	
	public void setIsClickable(boolean clickable){
		// Changes only the view's clickable state, not the clickable field read by the
		// constructor.
		setClickable(clickable);
	}
	

}

/*
 * RelativeLayout built like a button, with an icon on the left and a single-line white count to
 * its right. setDiggImageHeight sizes both parts from a single height. Selection state is passed
 * on to the icon so that its selector drawable can follow it.
 */
package com.evmeria.lock.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavex.screen.lock.screenlock.R;

public class DesignDiggButton extends RelativeLayout {

	private ImageView iconView;
	
	private TextView numText;
	
	/**
	 * Both params objects are kept as fields so that setDiggImageHeight can change them after the
	 * views have been added.
	 */
	private LayoutParams iconParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	
	private LayoutParams numParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	
	
	public DesignDiggButton(Context context) {
		super(context);
		initViews();
	}
	

	public DesignDiggButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	@SuppressLint("NewApi")
	public DesignDiggButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}


	private void initViews(){
		setBackgroundResource(R.drawable.digg_btn_bg);
		
		iconView=new ImageView(getContext());
		iconView.setId(8212);
		iconView.setLayoutParams(iconParams);
		// These rules still take effect after setLayoutParams because the view holds this same
		// params object.
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageResource(R.drawable.designer_btn_selector);
		addView(iconView);
		
		numText=new TextView(getContext());
		numParams.addRule(RelativeLayout.CENTER_VERTICAL);
		numParams.addRule(RelativeLayout.RIGHT_OF, 8212);
		numText.setTextColor(Color.WHITE);
		numText.setLayoutParams(numParams);
		numText.setSingleLine(true);
		addView(numText);
	}
	
	public void setDiggImageHeight(int height){
		iconParams.height=height;
		// The width keeps the icon's aspect ratio. For height 55: width is 61, left margin 55/3 =
		// 18, right margin 55/10 = 5, the count's right margin is 55/7 = 7, and the text size is
		// 44 px.
		iconParams.width=(int) (height*1.1090909f);
		iconParams.leftMargin=height/3;
		iconParams.rightMargin=height/10;
		numParams.rightMargin=height/7;
		numText.setTextSize(TypedValue.COMPLEX_UNIT_PX,height*0.8f);
	}

	
	public void setDiggNumText(String digg){
		// Two trailing spaces are appended to every count.
		numText.setText(digg+"  ");
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		iconView.setSelected(selected);
	}
	
	
	
}

/*
 * Builds a vertical container whose child is a GraphPwdView filling the parent, and passes
 * callback, mode and outside-click settings through to that child. During init it reads the
 * display size once and assembles a translucent black RelativeLayout holding a centred default
 * avatar with a line of text beneath it. Every size in that layout is a fraction of the screen
 * width or height.
 */
package com.evmeria.lock.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.screen.lock.screenlock.R;

public class AvatarGraphPwdView extends LinearLayout {

	private RelativeLayout layout;
	private GraphPwdView graphPwdView;
	private int screenWidth;
	private int screenHeight;
	
	public AvatarGraphPwdView(Context context) {
		super(context);
		init(context);
	}

	public AvatarGraphPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public AvatarGraphPwdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context){
		setOrientation(VERTICAL);
		
		// Width and height are read once, in pixels, at construction. Later sizes scale from these
		// fields, so they do not change if the display later changes size.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		//头像、修改签名
		layout = new RelativeLayout(context);
		// Height is 45% of the screen; for example 1920 px gives (int)(1920*0.45f) = 864 px.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.45f)));
		// An alpha of 204 out of 255 gives black at about 80% opacity.
		layout.setBackgroundColor(Color.argb(204, 0, 0, 0));
		
		// The setters below all delegate to this field, which every constructor assigns through
		// init.
		graphPwdView = new GraphPwdView(context);
		graphPwdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(graphPwdView);
		
		addAvatarViews(context);
	}
	
	
	/**
	 * 添加头像相关视图
	 * @param context
	 */
	private void addAvatarViews(Context context){
		//头像
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setId(616);
		
		// A square with side screenWidth/4; for example, a 1080 px wide screen gives 270 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth/4, screenWidth/4);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv.setLayoutParams(params);
		iv.setImageResource(R.drawable.avatar_default);
		
		layout.addView(iv);
		
		//文本
		TextView tv1 = new TextView(context);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextColor(Color.WHITE);
		// The size is in raw pixels, using integer division: 1080/20 = 54 px.
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/20);
		tv1.setText("点击设置个性签名");
		
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.BELOW, iv.getId());
		p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The gap is 1% of the screen height: 1920/100 = 19 px.
		p1.topMargin = screenHeight/100;
		tv1.setLayoutParams(p1);
		
		layout.addView(tv1);
	}

	/**
	 * Each public setter only forwards its argument to graphPwdView.
	 */
	public void setCallback(GraphPwdEventListener callback) {
		graphPwdView.setCallback(callback);
	}
	
	public void setCancelableWhenClickOutside(boolean cancelable) {
		graphPwdView.setCancelableWhenClickOutside(cancelable);
	}

	public void setMode(int mode) {
		graphPwdView.setMode(mode);
	}

	public void setOnUnlockCallback(ProgressCallback callback) {
		graphPwdView.setOnUnlockCallback(callback);
	}
	
}

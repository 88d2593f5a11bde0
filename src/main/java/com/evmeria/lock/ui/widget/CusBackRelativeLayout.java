/*
 * Layout that turns its first child into a back button. When a click lands on that child, the
 * Activity behind this view's context is finished. The first child must be an ImageView.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvavex.screen.lock.screenlock.R;

/**
 * 用来捕捉点击区域的返回RelativeLayout
 * 点击第一个子视图时关闭所在的Activity
 */
public class CusBackRelativeLayout extends RelativeLayout implements
		OnClickListener {
	private Context context = null;
	private ImageView backButton;
	private static final int normalDrawableRes = R.drawable.img_back_normal;
	private static final int clickedDrawableRes = R.drawable.img_back_clicked;

	private int normalDrawable = normalDrawableRes;//资源ID
	private int clickedDrawable = clickedDrawableRes;

	public CusBackRelativeLayout(Context context) {
		super(context);
		initContext(null);
	}

	public CusBackRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(attrs);
	}

	@SuppressLint("NewApi")
	public CusBackRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initContext(attrs);
	}

	private void initContext(AttributeSet attrs) {
		// Caches the view's own context for onClick; the attrs argument is not read.
		context = getContext();
	}

	@Override
	public void onClick(View v) {
		// Only a context that is itself an Activity passes; a ContextWrapper around one fails, and
		// the click is then ignored.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This has to wait until inflation has finished so that the children exist; with no
		// children the next line throws, and a first child that is not an ImageView fails the
		// cast.
		this.backButton = (ImageView) this.getChildAt(0);
		backButton.setOnClickListener(this);
	}
}

/*
 * Builds a white header row in code for pull-to-refresh: a RelativeLayout holding a centred tip
 * text and, at its left edge, an arrow image and a small progress bar that both start invisible.
 * Each child gets a fixed resource id (id_header_content, id_arrow, id_progress, id_notice), which
 * lets it be looked up with findViewById; HeaderView itself only builds the layout.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavex.screen.lock.screenlock.R;

/**
 * 下拉刷新控件，自定义控件
 */
public class HeaderView extends LinearLayout {
	private Context context = null;
	/**
	 * Pixels for the left margins of the arrow and the progress bar.
	 */
	private int marginLeft = 0;
	/**
	 * Passed to TextView.setTextSize(float), which reads it in scaled pixels.
	 */
	private int textSize = 0;

	private ImageView arrowView = null;
	private ProgressBar progressView = null;
	
	public HeaderView(Context context){
		super(context);
		this.context = context;
		// Sizes must be set before buildLayout, which copies them into the layout params and the
		// text size.
		initSizes();		// 初始化大小
		buildLayout();
	}
	
	private void initSizes(){
		marginLeft = 20;
		textSize = 20;
	}
	
	private void buildLayout(){
		setBackgroundColor(Color.WHITE);

		setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout headContenLayout = new RelativeLayout(context);
		headContenLayout.setId(R.id.id_header_content);
		headContenLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The arrow and progress bar share the same rules and margin, so they sit in the same
		// spot.
		arrowLp.setMargins(marginLeft, 0, 0, 0);
		
		RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLp.addRule(RelativeLayout.CENTER_VERTICAL);
		progressLp.setMargins(marginLeft, 0, 0, 0);
		
		arrowView = new ImageView(context);
		arrowView.setId(R.id.id_arrow);
		// Decoding the raw resource stream with no options skips density scaling, so the arrow
		// keeps the bitmap's own pixel size.
		Bitmap arrowBmp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.arrow));
		arrowView.setBackgroundDrawable(null);
		arrowView.setImageBitmap(arrowBmp);
		arrowView.setLayoutParams(arrowLp);
		arrowView.setVisibility(View.INVISIBLE);

		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
		progressView.setId(R.id.id_progress);
		progressView.setLayoutParams(progressLp);
		progressView.setVisibility(View.INVISIBLE);
		
		TextView tipsText = new TextView(context);
		tipsText.setId(R.id.id_notice);
		tipsText.setTextSize(textSize);
		tipsText.setTextColor(Color.BLACK);
		tipsText.setLayoutParams(tipLp);
		
		// Children added later draw on top, so the arrow covers the progress bar when both are
		// visible.
		headContenLayout.addView(tipsText);
		headContenLayout.addView(progressView);
		headContenLayout.addView(arrowView);
		
		addView(headContenLayout);
	}
}

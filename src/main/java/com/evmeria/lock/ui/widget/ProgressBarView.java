/*
 * Shows a centred row with a spinning progress indicator and a "please wait" text loaded through
 * StringLoader. init requests focus, sets padding and a back-key listener, then builds the two
 * child views. show and hide switch visibility between VISIBLE and GONE, and setText replaces the
 * message.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class ProgressBarView extends LinearLayout{

	
	private Context context = null;
	private ProgressBar progressBar = null;
	/**
	 * Public so callers can restyle the message directly.
	 */
	public TextView textView = null;
	private String waitText = null;
	
	public ProgressBarView(Context context){
		super(context);
		init(context);
	}
	
	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public ProgressBarView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		
		this.context = context;
		
		// Key events, including the back key handled by BackKeyListener, reach this view only
		// while it has focus.
		this.requestFocus();
        // Padding values are raw pixels, not density-scaled.
        setPadding(8, 8, 8, 8);                       // some "air" around the pb
        setOnKeyListener(new BackKeyListener(this));
        buildViews();
	}
	
	private void buildViews(){
		waitText = StringLoader.getInstance(context).getString("lab_wait");
		setOrientation(LinearLayout.HORIZONTAL);      // left-right
        setGravity(Gravity.CENTER);                   // center both ways
        
        progressBar = new ProgressBar(context, null,
                                     android.R.attr.progressBarStyleInverse);
        textView = new TextView(context);
        
        // The plain float overload of setTextSize uses scaled pixels (sp).
        textView.setTextSize(18);
        textView.setText(waitText);
        textView.setTextColor(context.getResources().getColor(R.color.pb_dialog_text));
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 10 px left margin keeps the text apart from the spinner.
        layoutParam.setMargins(10, 0, 0, 0);
        textView.setLayoutParams(layoutParam);
        
        addView(progressBar);
        addView(textView);
	}
	
	public void show(){
		this.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		// GONE also removes the view's space from the parent layout, unlike INVISIBLE.
		this.setVisibility(View.GONE);
	}
	
	public void setText(String msg){
		textView.setText(msg);
	}
	
	
	
}

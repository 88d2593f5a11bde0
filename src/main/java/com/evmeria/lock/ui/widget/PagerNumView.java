/*
 * Draws a centred row of dot images, one for each page, with the current page's dot in the
 * selected image. The constructor reads the images, dot count and starting page from XML, falls
 * back to built-in images, and builds the dots. setCount rebuilds the row and setCurrentPosition
 * only swaps dot images. The two image setters only store the new image, which is used at the next
 * selection change.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class PagerNumView extends LinearLayout{

	private static final int DEFAULT_NORMAL_BG = com.ralvavex.screen.lock.screenlock.R.drawable.point_normal;
	private static final int DEFAULT_SELECTED_BG = com.ralvavex.screen.lock.screenlock.R.drawable.point_selected;
	private Context context = null;
	/**
	 * Holds the dot views in the same order as this layout's children, so a dot's index equals its
	 * page index.
	 */
	private final ArrayList dots = new ArrayList();
	
	private int normalBg = 0;
	private int selectedBg = 0;
	private int count = 0;
	private int currentPosition = 0;
	
	public PagerNumView(Context context){
		super(context);
		readAttributes(context, null);
	}
	
	public PagerNumView(Context context, AttributeSet attrs){
		super(context,attrs);
		readAttributes(context, attrs);
	}
	
	@SuppressLint("NewApi")
	public PagerNumView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	private void rebuildDots(){
		dots.clear();
		// Clears the old dots first so that calling this again does not stack up extra dots.
		removeAllViews();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		for(int i = 0, len = count; i < len; i++){
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The first dot has no left margin, so the dimen_4 spacing appears only between dots.
			if(i > 0){
				params.leftMargin = context.getResources().getDimensionPixelSize(com.ralvavex.screen.lock.screenlock.R.dimen.dimen_4);
			} else {
				params.leftMargin = 0;
			}
			ImageView dot = new ImageView(context);
			dot.setLayoutParams(params);
			addView(dot);
			dots.add(dot);
		}
		// Reapplies the selection so the new dots show the current page.
		updateSelection(currentPosition);
	}
	
	private void updateSelection(int position){
		currentPosition = position;
		// A position outside 0 to count - 1 leaves every dot in the normal image.
		for(int i = 0, len = dots.size(); i < len; i++){
			ImageView dot = (ImageView) dots.get(i);
			if(dot != null){
				if(i == position){
					dot.setImageResource(selectedBg);
				} else {
					dot.setImageResource(normalBg);
				}
			}
		}
	}
	
	private void readAttributes(Context context, AttributeSet attrs){
		
		this.context = context;
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pager_num);
			// getIndexCount covers only the attributes actually set in XML, so unset ones keep
			// their field defaults.
			int attrsCount = a.getIndexCount();
			
			for(int i = 0; i < attrsCount; i++){
				int curAttr = a.getIndex(i);
				if(curAttr == R.styleable.pager_num_background_normal){
					normalBg = a.getResourceId(curAttr, -1);
				} else if(curAttr == R.styleable.pager_num_background_selected){
					selectedBg = a.getResourceId(curAttr, -1);
				} else if(curAttr == R.styleable.pager_num_count){
					// A negative count makes rebuildDots create no dots.
					count = a.getInteger(curAttr, -1);
				} else if(curAttr == R.styleable.pager_num_default_page){
					currentPosition = a.getInteger(curAttr, 0);
				}
			}
			a.recycle();
		}
		
		// A missing or zero resource id, such as the -1 fallback above, falls back to the built-in
		// dot images.
		if(normalBg <= 0){
			normalBg = DEFAULT_NORMAL_BG;
		}
		if(selectedBg <= 0){
			selectedBg = DEFAULT_SELECTED_BG;
		}
		// A negative start page becomes 0; values that are too large are not clamped.
		if(currentPosition < 0){
			currentPosition = 0;
		}
		
		
		
		rebuildDots();
	}
	
	public void setCount(int count){
		this.count = count;
		rebuildDots();
	}
	
	public void setCurrentPosition(int position){
		updateSelection(position);
	}
	
	public void setNormalBg(int bg){
		// Does not redraw the dots; call setCurrentPosition to apply the new image.
		this.normalBg = bg;
	}
	
	public void setSelectedBg(int bg){
		this.selectedBg = bg;
	}
	
}

/*
 * Card view made of a content container with id 873 and a shadow image below it. The container
 * stacks a default placeholder, a full-size content image and a digg button in the top-right
 * corner. Callers fill in the picture and the count through the getters for the image and the
 * button. The shadow and the container are created with this layout passed as their first
 * argument.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

public class DesignerLayout extends RelativeLayout {

	private ImageView contentImage;
	
	DesignDiggButton diggButton;
	
	LayoutParams diggParams;
	
	public DesignerLayout(Context context) {
		super(context);
		initViews();
	}

	public DesignerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DesignerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews(){
		//阴影
		ImageView shadow=new DesignerImageView(this,getContext());
		shadow.setScaleType(ImageView.ScaleType.FIT_XY);
		shadow.setId(600);
		shadow.setImageResource(R.drawable.designer_layout_shadow);
		LayoutParams shadowParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		shadowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shadowParams.addRule(RelativeLayout.BELOW,873);
		// A 3 dp inset on each side, converted to pixels by Tools.dpToPx.
		shadowParams.leftMargin=Tools.dpToPx(3.0f);
		shadowParams.rightMargin=Tools.dpToPx(3.0f);
		shadow.setLayoutParams(shadowParams);

		//内容
		RelativeLayout contentLayout=new DesignerContainer(this,getContext());
		contentLayout.setId(873);
		contentLayout.setBackgroundResource(R.drawable.designer_bg);
		
		// The placeholder is added first, so later children draw over it. Its width becomes half
		// its height through DesignerDeafaultImageView.
		DesignerDeafaultImageView defaultImage=new DesignerDeafaultImageView(getContext());
		LayoutParams defaultParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		defaultParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		defaultImage.setLayoutParams(defaultParams);
		contentLayout.addView(defaultImage);
		
		
		contentImage=new ImageView(getContext());
		contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		contentImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		contentLayout.addView(contentImage);
		
		// The button is added last, so it draws on top of the content image.
		diggButton=new DesignDiggButton(getContext());
		diggParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		diggParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		diggParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		diggButton.setLayoutParams(diggParams);
		contentLayout.addView(diggButton);
		
		
		// The container's height wraps its children, and the shadow's height depends on it.
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		addView(contentLayout);
		
		addView(shadow);
	}
	

	
	
	
	
	public ImageView getContentImage() {
		return contentImage;
	}

	public DesignDiggButton getDiggButton() {
		return diggButton;
	}
	

	
}

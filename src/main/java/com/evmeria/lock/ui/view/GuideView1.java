/*
 * Builds a translucent dark overlay that shows a screenshot of the app AppManager reports as
 * current, as a framed portrait thumbnail in the top-left corner moved down by topMargin.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.util.Tools;

public class GuideView1 extends RelativeLayout 
{
	public GuideView1(Context context, int topMargin) {
		super(context);
		
		//初始化view，设置背景颜色等信息
		setBackgroundColor(Color.argb(204, 0, 0, 0));
		setPadding(0, 0, 0, 0);
		
		AppManager appManager = new AppManager(context);
		
		Bitmap bm = Tools.getPackageScreenshot(appManager.getCurrentApp().pkgName);
		ImageView  guideImage = new ImageView(context);
		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int  screenWidth = wmManager.getDefaultDisplay().getWidth();
		int borderWidth = Tools.dpToPx(3);
		// The 3 dp padding leaves a frame of the overlay colour around the image.
		guideImage.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
		// One third of the screen width with a 9:16 shape, using integer division: a 1080 px
		// screen gives 360 by 640.
		LayoutParams layoutParams = new LayoutParams(screenWidth/3, (screenWidth/3/9*16));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.topMargin = topMargin;
	 	guideImage.setLayoutParams(layoutParams);
	 	
	 	guideImage.setImageBitmap(bm);
		addView(guideImage);
	}

}

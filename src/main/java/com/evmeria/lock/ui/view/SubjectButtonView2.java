/*
 * Builds a row of three equal-width subject tiles, each a horizontal layout with an icon followed
 * by a single-line title, sized from the screen. The tiles are not added to the container here;
 * setSubjectsList posts SubjectButtonFiller, which fills and adds them, and SubjectClickListener
 * opens the tapped subject's themes. setVisibility keeps the inner container in step with the row.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.List;

public class SubjectButtonView2 extends LinearLayout
{		
	/**缺省按钮*/
	LinearLayout itemViews[] = new LinearLayout[3];

	/**用来放按钮容器*/
	LinearLayout container = null;
			
	ImageLoaderHelper imageLoader ;
	
	public SubjectButtonView2(Context context,ImageLoaderHelper loader) 
	{
		super(context);
		
		imageLoader = loader ;
		
		setOrientation(LinearLayout.HORIZONTAL);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setWeightSum(3);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(container,lp);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int swidth = wm.getDefaultDisplay().getWidth();
		int sheight = wm.getDefaultDisplay().getHeight();
		
		for (int i = 0; i < itemViews.length; i++) 
		{
			itemViews[i] = new LinearLayout(context);
			
			itemViews[i].setBackgroundResource(R.drawable.ad_button_corner) ;
			
			LinearLayout.LayoutParams btnlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			// On a 720 by 1280 display the title text is 30 px and the icon is 85 px square with 6
			// px top and left padding.
			TextView title = new TextView(context) ;
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,swidth / 24);
			title.setTextColor(Color.BLACK) ;
			title.setGravity(Gravity.CENTER) ;
			title.setLayoutParams(btnlp1);
			title.setSingleLine(true) ;
			
			ImageView image = new ImageView(context) ;
			image.setPadding(sheight / 200,sheight / 200,0,0);
			
			image.setScaleType(ScaleType.FIT_CENTER) ;
			LinearLayout.LayoutParams btnlp2 = new LinearLayout.LayoutParams(sheight/15,sheight/15);
			btnlp2.gravity = Gravity.CENTER_VERTICAL ;
			image.setLayoutParams(btnlp2);
			
			// The icon must be child 0 and the title child 1; SubjectButtonFiller and
			// SubjectClickListener find them by these indexes.
			itemViews[i].addView(image);
			itemViews[i].addView(title);
			
			// Each tile is 106 px high on a 1280 px tall screen, with 9 px side margins on a 720
			// px wide one, a 25 px top margin and none below.
			LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(0,sheight/12,1f);			
			btnlp.setMargins(swidth / 80,sheight / 50,swidth / 80,0);
			itemViews[i].setLayoutParams(btnlp);			
			itemViews[i].setPadding(0,0,0,0);
			
			int pos = i + 1;
			itemViews[i].setOnClickListener(new SubjectClickListener(this,context));
		}
	}

	public void setSubjectsList(List subjectsList)
	{
		// Lists of fewer than three subjects are ignored, which keeps the filler's index range
		// valid.
		if (subjectsList.size() >= 3) 
		{
			post(new SubjectButtonFiller(this, subjectsList));
		}
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		container.setVisibility(visibility);
		super.setVisibility(visibility) ;
	}
}

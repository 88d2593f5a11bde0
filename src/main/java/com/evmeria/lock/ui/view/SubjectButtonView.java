/*
 * Builds a row of three equal-width buttons sized from the screen, each with its own rounded
 * background and a SubjectButtonClickListener. setSubjectsList hands lists of three or more to
 * SubjectButtonFiller2 on the UI thread, and setVisibility keeps the inner container in step with
 * the row.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvavex.screen.lock.screenlock.R;

import java.util.List;

public class SubjectButtonView extends LinearLayout
{		
	/**缺省按钮*/
	Button buttons[] = new Button[3];

	/**用来放按钮容器*/
	LinearLayout container = null;
			
	public SubjectButtonView(Context context) 
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 3 with weight 1 per button gives each button one third of the width.
		container.setWeightSum(3);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(container,lp);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int swidth = wm.getDefaultDisplay().getWidth();
		int sheight = wm.getDefaultDisplay().getHeight();
		
		for (int i = 0; i < buttons.length; i++) 
		{
			buttons[i] = new Button(context);
			// Sizes come from screen pixels: on a 720 by 1280 display the text is 36 px, the
			// height 106 px, the side margins 9 px and the top and bottom margins 25 px.
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,swidth / 20);
			LayoutParams btnlp = new LayoutParams(0,sheight/12,1f);			
			btnlp.setMargins(swidth / 80,sheight / 50,swidth / 80,sheight / 50);
			buttons[i].setLayoutParams(btnlp);
			buttons[i].setPadding(0,0,0,0);
			buttons[i].setSingleLine(true);
			int pos = i + 1;
			buttons[i].setOnClickListener(new SubjectButtonClickListener(this,context));
		}

		buttons[0].setTextColor(Color.BLACK);
		buttons[0].setBackgroundResource(R.drawable.shap_corner_1);
		buttons[1].setTextColor(Color.BLACK);
		buttons[1].setBackgroundResource(R.drawable.shap_corner_2);
		buttons[2].setTextColor(Color.BLACK);
		buttons[2].setBackgroundResource(R.drawable.shap_corner_3);
	}

	public void setSubjectsList(List subjectsList)
	{
		// Shorter lists are ignored and the buttons keep their current content.
		if (subjectsList.size() >= 3) 
		{
			post(new SubjectButtonFiller2(this, subjectsList));
		}
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		// The container is set first, then the row itself.
		container.setVisibility(visibility);
		super.setVisibility(visibility) ;
	}
}

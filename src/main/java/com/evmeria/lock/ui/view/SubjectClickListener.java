/*
 * Opens the themes screen for a tapped subject tile, using the id and the title that
 * SubjectButtonFiller stored on it.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.biz.LockBiz;

class SubjectClickListener implements View.OnClickListener
{
	final SubjectButtonView2 owner;
	
	private final Context context ;
	SubjectClickListener(SubjectButtonView2 owner,Context context)
	{
		this.owner = owner;
		this.context = context ;
	}

	@Override
	public void onClick(View v) 
	{
		// The tag must be an Integer; the title is read from child 1 of the tile's layout.
		int subjectId = ((Integer)v.getTag()).intValue() ;
		String subjectName = ((TextView)(((LinearLayout)v).getChildAt(1))).getText().toString() ;
		
		LockBiz.startThemesActivity(context,subjectId,subjectName,false) ;
	}
}

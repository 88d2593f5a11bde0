/*
 * Fills the three subject tiles of a SubjectButtonView2 from a subject list and adds them to its
 * container. Each tile takes its id as tag, its image from the url and its name as text.
 */
package com.evmeria.lock.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.model.Subject;

import java.util.List;

class SubjectButtonFiller implements Runnable
{
	final SubjectButtonView2 owner;
	
	private final List subjects;

	SubjectButtonFiller(SubjectButtonView2 owner,List subjects) 
	{
		this.owner = owner;
		this.subjects = subjects;
	}

	@Override
	public void run() 
	{
		// subjects must hold at least itemViews.length entries; setSubjectsList checks for three
		// before posting.
		for (int i = 0; i < owner.itemViews.length; i++) 
		{		
			// SubjectClickListener reads this tag back as an Integer, and it is set before the
			// tile is added to the container.
			owner.itemViews[i].setTag(((Subject)subjects.get(i)).id) ;
			owner.imageLoader.display((ImageView)owner.itemViews[i].getChildAt(0),((Subject)subjects.get(i)).url);
			((TextView)owner.itemViews[i].getChildAt(1)).setText(((Subject)subjects.get(i)).name) ;
			try
			{
				// If a tile already has a parent, addView throws IllegalStateException, which is
				// caught and printed, so a repeat fill still updates the tag, image and text.
				owner.container.addView(owner.itemViews[i]);
			}
			catch(Exception e)
			{
				e.printStackTrace() ;
			}
		}
	}
}

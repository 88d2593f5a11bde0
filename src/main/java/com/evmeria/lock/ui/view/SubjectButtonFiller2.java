/*
 * Fills each of the view's existing buttons from the subject at the same index, storing the
 * subject id as an Integer tag and its name as the text, then adds the button to the container.
 * subjects must hold at least as many entries as there are buttons.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.model.Subject;

import java.util.List;

class SubjectButtonFiller2 implements Runnable
{
    final SubjectButtonView subjectButtonView;
    private final List subjects;

    SubjectButtonFiller2(SubjectButtonView subjectButtonView, List list)
    {
        super();
        this.subjectButtonView = subjectButtonView;
        subjects = list;
    }

    @Override
    public void run()
    {
        for(int i = 0; i < subjectButtonView.buttons.length; i++) {
	        subjectButtonView.buttons[i].setTag(Integer.valueOf(((Subject)subjects.get(i)).id));
	        subjectButtonView.buttons[i].setText(((Subject)subjects.get(i)).name);
	        try {
	                 // A failing addView, such as for a button that already has a parent, is
	                 // logged and the loop continues.
	                 subjectButtonView.container.addView(subjectButtonView.buttons[i]);
	        } catch(Exception exception) {
	             exception.printStackTrace();
	        }
        }
    }
}

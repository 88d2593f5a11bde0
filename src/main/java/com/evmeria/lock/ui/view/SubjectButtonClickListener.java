/*
 * Opens the themes screen for a tapped subject button through LockBiz, passing the Integer id kept
 * in the button's tag, the button's label text, and false. The view must be a Button whose tag is
 * an Integer, as SubjectButtonFiller2 sets it.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evmeria.lock.biz.LockBiz;

class SubjectButtonClickListener
    implements android.view.View.OnClickListener
{
    final SubjectButtonView subjectButtonView;
    private final Context context;


    SubjectButtonClickListener(SubjectButtonView subjectButtonView, Context context)
    {
        super();
        this.subjectButtonView = subjectButtonView;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        LockBiz.startThemesActivity(context, ((Integer)view.getTag()).intValue(), ((Button)view).getText().toString(), false);
    }
}

/*
 * Tab title view that keeps its tab position for click handling and caps its own width. It
 * measures normally, then remeasures at exactly the indicator's maxTabWidth when wider; for
 * example text wanting 520 px under a 400 px cap is measured to 400 px. Top and bottom padding
 * come from the tab_padding dimension, with none at the sides.
 */
package com.evmeria.lock.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

class TabTextView extends TextView {

    final TabPageIndicator indicator;
    int tabPosition;

    public TabTextView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
        float padding =  context.getResources().getDimension(R.dimen.tab_padding);
        setPadding(0, Tools.dpToPx(padding) , 0, Tools.dpToPx(padding));
    }

    public int getPosition() {
        return tabPosition;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}

/*
 * A horizontal LinearLayout row tied to its owning label panel; all drawing is left to
 * LinearLayout.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class LabelPanelRow extends LinearLayout
{
    final LabelPanelView labelPanel;

    public LabelPanelRow(LabelPanelView labelpanelview, Context context)
    {
        super(context);
        labelPanel = labelpanelview;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}

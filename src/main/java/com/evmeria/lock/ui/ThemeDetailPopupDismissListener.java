/*
 * When the popup closes, this hides the menu arrow if it exists. INVISIBLE keeps the arrow's
 * layout space, so the surrounding views do not shift.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.widget.PopupWindow;

class ThemeDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final ThemeDetailActivity activity;

    @Override
    public void onDismiss() {
        if (this.activity.menuArrow != null) {
            this.activity.menuArrow.setVisibility(View.INVISIBLE);
        }
    }

    ThemeDetailPopupDismissListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}

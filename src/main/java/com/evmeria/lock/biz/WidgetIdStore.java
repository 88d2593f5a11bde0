/*
 * Stores one widget id in the lock_data preferences under widget_id. getWidgetId returns 0 when
 * nothing has been saved, and saveWidgetId ignores zero and negative ids, so they never overwrite
 * a stored value.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.util.PrefsHelper;

public class WidgetIdStore {
    private Context context = null;

    public WidgetIdStore(Context context) {
        this.context = context;
    }

    public int getWidgetId() {
        return PrefsHelper.getIntPref(this.context,
                "lock_data",
                "widget_id", 0);
    }

    public void saveWidgetId(int widgetId) {
        if (widgetId > 0) {
            PrefsHelper.putIntPref(this.context,
                    "lock_data",
                    "widget_id", widgetId);
        }
    }
}

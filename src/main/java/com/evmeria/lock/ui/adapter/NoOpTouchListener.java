/*
 * A touch listener that ignores every event and returns false, so touches fall through to the
 * view's own handling. HotThemesAdapter puts it on hidden cells.
 */
package com.evmeria.lock.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * ThemeList no-op touch listener.
 */
class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    final HotThemesAdapter adapter;

    NoOpTouchListener(HotThemesAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

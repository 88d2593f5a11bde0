/*
 * Forwards clicks on a shortcut's view to that shortcut's launchApp.
 */
package com.tools.ui.cover.toolbox;

import android.view.View;

class AbsShortcutListener implements View.OnClickListener {
    final AbsShortcut shortcut;

    AbsShortcutListener(AbsShortcut shortCut) {
        shortcut = shortCut;
    }

    @Override
    public void onClick(View view) {
        shortcut.launchApp();
    }
}

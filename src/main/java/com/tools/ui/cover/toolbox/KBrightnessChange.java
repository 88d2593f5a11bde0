/*
 * Callback that AutoBrightnessController invokes after it writes a new screen brightness.
 */
package com.tools.ui.cover.toolbox;

public interface KBrightnessChange {
    void onProgressChanged();
}

/*
 * Shows FastSettingView2 as a single overlay window through WindowManager, held by a lazily
 * created singleton bound to the application context. show() refreshes the view's status and adds
 * it once. hide() removes it and scrolls it back to the top. isShowing keeps the add and remove
 * calls paired.
 */
package com.evmeria.lock.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.evmeria.lock.ui.view.FastSettingView2;

public class FastSettingWindow {

    private Context context = null;
    private FastSettingView2 settingView = null;
    private WindowManager windowManager = null;
    private LayoutParams layoutParams = null;
    private boolean isShowing = false;
    private static FastSettingWindow instance = null;

    public static FastSettingWindow getInstance(Context context) {
        if (instance == null)
            instance = new FastSettingWindow(context);
        return instance;
    }

    private void prepare() {

    }

    private FastSettingWindow(Context context) {
        this.context = context.getApplicationContext();
        prepare();
        settingView = new FastSettingView2(this.context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        layoutParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
        layoutParams.format = 1;
        layoutParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER;
        // For example, a 1080x1920 screen gives a 1040x1280 window, 40 px narrower than the screen
        // and two thirds as tall.
        ImageSize size = ImageSizes.getScreenSize();
        layoutParams.width = size.width - 40;
        layoutParams.height = 2 * size.height / 3;
    }

    public void show() {
        if (!isShowing) {
            settingView.setStatus();
            windowManager.addView(settingView, layoutParams);
            isShowing = true;
        }
    }

    public void hide() {
        if (isShowing) {
            windowManager.removeView(settingView);
        }
        settingView.scrollToTop();
        isShowing = false;
    }

    /**
     * Values above 1 are read on a 0–255 scale, so 128 becomes about 0.502, while 0 or 1 pass
     * through as 0.0 or 1.0. updateViewLayout needs the view to be added, so this expects show()
     * to have run first.
     */
    public void setBrightness(int brightness) {
        if (brightness > 1)
            layoutParams.screenBrightness = (float) brightness / 255f;
        else
            layoutParams.screenBrightness = brightness;
        windowManager.updateViewLayout(settingView, layoutParams);
    }

}

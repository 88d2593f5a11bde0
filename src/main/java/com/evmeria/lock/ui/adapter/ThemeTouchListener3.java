/*
 * Gives a theme cell press feedback and acts on release. Any action other than move or a release
 * action dims the view to half opacity, and a release action restores full opacity. It uses
 * setAlpha when the owning ThemeAdapter's supportsAlpha is set, and shared alpha animations
 * otherwise. On ACTION_UP an app theme is downloaded through DownloadManager2, and any other theme
 * opens its detail screen with its package name in the bundle.
 */
package com.evmeria.lock.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Animations;

/**
 * ThemeList press animation listener.
 */
class ThemeTouchListener3 implements View.OnTouchListener {
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();

            // Move is consumed, so dragging inside the cell neither dims it again nor triggers
            // anything.
            if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }

            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_OUTSIDE) {
                if (owner.supportsAlpha) {
                    v.setAlpha(1);
                } else {
                    if (owner.releaseAnimation == null) {
                        owner.releaseAnimation = Animations.createAlphaAnimation(0.5f, 1f, 0, true);
                    }
                    v.startAnimation(owner.releaseAnimation);
                }

                // Only UP acts; cancel, hover exit and outside just undo the dimming.
                if (action == MotionEvent.ACTION_UP) {
                    if (theme.isApp) {
                        DownloadManager2.getInstance(owner.context).startDownload(theme);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("pkg_name", theme.pkgName);
                        LockBiz.openThemeDetail(owner.context, theme, bundle, -1, "theme_list");
                    }
                }
            } else {
                if (owner.supportsAlpha) {
                    v.setAlpha(0.5f);
                } else {
                    if (owner.pressAnimation == null) {
                        owner.pressAnimation = Animations.createAlphaAnimation(1f, 0.5f, 0, true);
                    }
                    v.startAnimation(owner.pressAnimation);
                }
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so a failure does not propagate into touch
            // dispatch.
            ex.printStackTrace();
        }
        // Returning false lets the view's own onTouchEvent handle the event as well.
        return false;
    }

    private final AppDetail theme;

    ThemeTouchListener3(ThemeAdapter owner,AppDetail theme) {
        super();
        this.owner = owner;
        this.theme = theme;
    }

    final ThemeAdapter owner;
}

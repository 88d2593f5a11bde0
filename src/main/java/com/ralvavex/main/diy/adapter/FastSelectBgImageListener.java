/*
 * Image loading listener for background rows. It shows a row's progress view when a load starts
 * and hides it again when the load completes, fails or is cancelled.
 */
package com.ralvavex.main.diy.adapter;

import android.graphics.Bitmap;
import android.view.View;

class FastSelectBgImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * The row's progress view, captured at bind time; this is the view that gets toggled, not the
     * image view passed to the callbacks.
     */
    private final View view;

    final FastSelectBgAdapter owner;

    FastSelectBgImageListener(FastSelectBgAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String s, View view1) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String s, View view1, Bitmap bitmap) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view1, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view1) {
        view.setVisibility(View.GONE);
    }
}

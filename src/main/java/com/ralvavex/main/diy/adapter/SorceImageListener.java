/*
 * Shows a row's progress view while the image loader works and hides it on completion, failure or
 * cancellation, so the indicator clears however a load ends.
 */
package com.ralvavex.main.diy.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载时显示进度视图, 结束后隐藏.
 */
class SorceImageListener implements ImageLoadingListener {
    final SorceAdapter adapter;
    /**
     * Each getView call creates one listener, bound to the progress view of that row.
     */
    private final View progressView;

    SorceImageListener(SorceAdapter adapter, View progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressView.setVisibility(View.GONE);
    }
}

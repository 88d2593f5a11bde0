package com.ralvavex.main.diy.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.f.a_2;

/**
 * 图片加载时显示进度视图, 结束后隐藏.
 */
class SorceImageListener implements a_2 {
    final SorceAdapter adapter;
    private final View progressView;

    SorceImageListener(SorceAdapter adapter, View progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void a(String imageUri, View view) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void b(String imageUri, View view) {
        progressView.setVisibility(View.GONE);
    }
}

package com.ralvavex.main.diy.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the cell's progress view while an image loads and hides it on every outcome.
 */
class SourceImageLoadListener implements com.c.a.b.f.a_2 {

    private final View view;
    final SourceAdapter owner;

    SourceImageLoadListener(SourceAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void a(String s, View view1) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String s, View view1, Bitmap bitmap) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void a(String s, View view1, com.c.a.b.a.b failReason) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void b(String s, View view1) {
        view.setVisibility(View.GONE);
    }
}

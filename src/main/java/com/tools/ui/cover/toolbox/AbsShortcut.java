/*
 * Binds a view to an app-launch intent. init asks the subclass for the intent once, stores it, and
 * makes clicks call launchApp, which starts it or falls back to the subclass's hint toast.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public abstract class AbsShortcut {

    protected View view;
    protected Intent intent;
    private Context context;

    public AbsShortcut(Context context, View view,ViewGroup parent) {
        this.view = view;
        this.context = context;
        this.mParent = parent;
    }

    protected ViewGroup mParent;
    private TextView mToastTextView;
    private Toast mToast;
    private View mToastView;


    public void init() {
        // The intent is read only here, so init must run once the subclass can build it, and again
        // if it changes.
        intent = getIntent();
        view.setOnClickListener(new AbsShortcutListener(this));
    }

    void setVisibility(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public abstract Intent getIntent();

    public abstract void showHintToast();

    /**
     * Leaves view null, so init, which sets a listener on view, needs the other constructor.
     */
    public AbsShortcut(Context context) {
        this.context = context;
    }


    public void showToast(CharSequence text) {
    }

    public void launchApp() {
        try {
            if (intent != null) {
                context.startActivity(intent);
            } else {
                showHintToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showHintToast();
        }
    }


}

/*
 * Shows an AvatarGraphPwdView, built in code, as the whole content of this activity.
 */
package com.evmeria.lock.ui;

import android.os.Bundle;

import com.evmeria.lock.ui.view.AvatarGraphPwdView;

public class GraphPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AvatarGraphPwdView v = new AvatarGraphPwdView(this);
        setContentView(v);
    }

}

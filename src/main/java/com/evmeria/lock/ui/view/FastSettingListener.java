/*
 * A callback that receives the app picked in the fast-setting view and answers whether it handles
 * a given intent.
 */
package com.evmeria.lock.ui.view;

import android.content.Intent;

import com.evmeria.lock.model.AppInfo;

public interface FastSettingListener
{

    public abstract void onAppSelected(AppInfo appinfo);

    public abstract boolean shouldHandleIntent(Intent intent);
}

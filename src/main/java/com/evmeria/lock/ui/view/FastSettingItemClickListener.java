/*
 * Handles a tap in the fast-setting app grid by reading the AppInfo at the tapped position from
 * the view's selectedApps. If the view has an itemClickListener, the app goes to it. Otherwise the
 * app is launched, or, when it is this app's own package and this app is already in front,
 * LockMainActivity is brought forward instead. The fast-setting window is hidden afterwards.
 */
package com.evmeria.lock.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.util.DeviceSettings;
import com.evmeria.lock.util.FastSettingWindow;
import com.evmeria.lock.util.Tools;

class FastSettingItemClickListener implements AdapterView.OnItemClickListener
{
    final FastSettingView2 fastSettingView;

    FastSettingItemClickListener(FastSettingView2 fastsettingview2)
    {
        super();
        fastSettingView = fastsettingview2;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes selectedApps directly, so that list must be in the adapter's order.
        AppInfo appinfo = (AppInfo)fastSettingView.selectedApps.get(i);
        if (fastSettingView.itemClickListener != null) {
            if (appinfo != null)
                fastSettingView.itemClickListener.onAppSelected(appinfo);
        } else if (appinfo != null) {
            if (appinfo.packageName.equals(fastSettingView.context.getPackageName()) && Tools.isMyAppInFront(fastSettingView.context)) {
                Intent intent = new Intent(fastSettingView.context, LockMainActivity.class);
                intent.setPackage(fastSettingView.context.getPackageName());
                // REORDER_TO_FRONT brings an existing LockMainActivity forward instead of stacking
                // a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                fastSettingView.context.startActivity(intent);
            } else {
                DeviceSettings.launchApp(fastSettingView.context, appinfo.packageName);
            }
        }
        // This also runs when appinfo is null, so any tap closes the window.
        FastSettingWindow.getInstance(fastSettingView.context).hide();
    }
}

/*
 * Performs the same sprite toggle as SpriteToggleListener and also logs an analytics event in each
 * branch. It logs size 3 when the pick equals the option's type and size 4 otherwise. The setting
 * is written and logged even when no theme pack is set and no service is started.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.ResultCallback;

class SpriteToggleLoggingListener implements ResultCallback {
    final SetQuickAppActivity activity;
    private final ListEntry option;

    public void toggleSprite(final DialogInterface dialogInterface, final Integer n) {
        // The initial action is overwritten by setAction in both branches.
        final Intent intent = new Intent("lock.sprite.service");
        final String currentThemePack = LockPrefs.getCurrentThemePack();
        // The sprite service lives in the current theme pack, so without one nothing is started.
        if (currentThemePack != null && !"".equals(currentThemePack)) {
            intent.setPackage(currentThemePack);
        }
        // intValue unboxes the pick, so a null result throws here, before any setting is written
        // or event logged.
        if (n.intValue() == this.option.type) {
            LockSettings.setOpenSpriteOnDesktop(true);
            intent.setAction("com.evmeria.sprite_off");
            UserEventLog.getInstance().record(AnalyticsEvent.forSize(3));
        }
        else {
            LockSettings.setOpenSpriteOnDesktop(false);
            intent.setAction("com.evmeria.sprite_on");
            UserEventLog.getInstance().record(AnalyticsEvent.forSize(4));
        }
        if (intent.getPackage() != null) this.activity.startService(intent);
        // The refresh runs after the setting is written, and the dialog closes last.
        this.activity.refreshShowType();
        dialogInterface.dismiss();
    }
    
	@Override
	public void onResult(DialogInterface dialog, Object paramObject) {
        toggleSprite(dialog, (Integer) paramObject);
	}
    
    @Override
    public void onResult(final Object o) {
    }
    
    SpriteToggleLoggingListener(final SetQuickAppActivity activity, final ListEntry option) {
        this.activity = activity;
        this.option = option;
    }
}

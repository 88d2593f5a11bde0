/*
 * Result callback for a sprite dialog. It compares the picked value with the option's type and
 * stores whether the sprite opens on the desktop. It then sends the matching on or off action to
 * the service in the current theme pack, refreshes the activity and closes the dialog. Only the
 * two-argument result does this.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.ResultCallback;

class SpriteToggleListener implements ResultCallback {
    final SetQuickAppActivity activity;
    private final ListEntry option;

    public void toggleSprite(final DialogInterface dialogInterface, final Integer n) {
        // The action given here is replaced by setAction in both branches below.
        final Intent intent = new Intent("lock.sprite.service");
        final String currentThemePack = LockPrefs.getCurrentThemePack();
        // The sprite service lives in the current theme pack, so without one nothing is started
        // (a service intent without a package is refused).
        if (currentThemePack != null && !"".equals(currentThemePack)) {
            intent.setPackage(currentThemePack);
        }
        // With option.type 1 and a pick of 1, the setting becomes true and the action becomes
        // sprite_off; any other pick gives false and sprite_on.
        if (n == this.option.type) {
            LockSettings.setOpenSpriteOnDesktop(true);
            intent.setAction("com.evmeria.sprite_off");
        }
        else {
            LockSettings.setOpenSpriteOnDesktop(false);
            intent.setAction("com.evmeria.sprite_on");
        }
        if (intent.getPackage() != null) this.activity.startService(intent);
        // The refresh runs after the setting is written, and the dialog is dismissed last.
        this.activity.refreshShowType();
        dialogInterface.dismiss();
    }
    
	@Override
	public void onResult(DialogInterface dialog, Object paramObject) {
        toggleSprite(dialog, (Integer) paramObject);
	}

	@Override
	public void onResult(Object paramObject) {
	}
	
    SpriteToggleListener(final SetQuickAppActivity activity, final ListEntry option) {
        this.activity = activity;
        this.option = option;
    }
}

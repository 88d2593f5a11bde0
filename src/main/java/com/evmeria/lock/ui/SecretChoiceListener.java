/*
 * Applies a choice returned from a dialog on the set-secret screen. The choice's enabled flag
 * becomes the stored show-path setting and its value becomes the path text, and then the dialog
 * closes. Only the two-argument result does anything.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.ResultCallback;

class SecretChoiceListener implements ResultCallback {
    final SetSecretActivity activity;

    public void applyChoice(final DialogInterface dialogInterface, final SecretChoice choice) {
        LockSettings.setShowPathWhenUnlock(choice.enabled);
        // The value is read back from the settings so that the activity field matches what was
        // stored.
        this.activity.showPath = LockSettings.isShowPathWhenUnlock();
        this.activity.setPathText(choice.value);
        dialogInterface.dismiss();
    }
    
    @Override
    public void onResult(final DialogInterface dialog, final Object result) {
    	applyChoice(dialog, (SecretChoice) result);
    }
    
    @Override
    public void onResult(final Object result) {
    }
    
    SecretChoiceListener(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }
}

package com.evmeria.lock.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetSoundActivityTest {

	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	/** The lock screen's observer takes its sound and vibration flags from isLockSoundAllowed and isVibrationAllowed. */
	@Test
	public void switchesOffWhatTheLockScreenReads() {
		SetSoundActivity screen = Robolectric.setupActivity(SetSoundActivity.class);
		assertTrue(LockSettings.isLockSoundAllowed());
		assertTrue(LockSettings.isVibrationAllowed());
		screen.findViewById(R.id.id_lock_sound_set).performClick();
		screen.findViewById(R.id.id_unlock_vib_set).performClick();
		assertFalse(LockSettings.isLockSoundAllowed());
		assertFalse(LockSettings.isVibrationAllowed());
	}
}

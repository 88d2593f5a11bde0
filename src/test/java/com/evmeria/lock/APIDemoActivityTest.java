package com.evmeria.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;

import com.evmeria.lock.ui.AppWidgetActivity;
import com.evmeria.lock.ui.dialog.FigurePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class APIDemoActivityTest {

	/** Each demo button reaches its feature: system apps, torch on then off, digit password, widget screen. */
	@Test
	public void buttonsReachTheirFeatures() {
		CameraManager cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
		shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		APIDemoActivity a = Robolectric.buildActivity(APIDemoActivity.class).setup().get();
		int[] ids = {1, 2, 4, 13, 14, 15};
		String[] actions = {MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.ACTION_DIAL, Intent.ACTION_VIEW, Intent.ACTION_MAIN,
				AlarmClock.ACTION_SHOW_ALARMS, MediaStore.Audio.Media.RECORD_SOUND_ACTION};
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(actions[i], shadowOf(a).getNextStartedActivity().getAction());
		}
		a.findViewById(3).performClick();
		assertTrue(shadowOf(cm).getTorchMode("0"));
		a.findViewById(3).performClick();
		assertFalse(shadowOf(cm).getTorchMode("0"));
		a.findViewById(11).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof FigurePwdDialog);
		a.findViewById(18).performClick();
		assertEquals(AppWidgetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}

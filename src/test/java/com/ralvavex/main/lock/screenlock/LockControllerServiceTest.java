package com.ralvavex.main.lock.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import com.ralvavex.main.main.ActionActivity;
import com.ralvavex.main.main.BackActivity;
import com.ralvavex.main.main.LockRun;
import com.ralvavex.main.main.LockStateManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockControllerServiceTest {

	@Test
	public void applyThemeLocksAndTheCameraCommandOpensTheCameraOverTheLock() throws Exception {
		LockRun.reset();
		Intent apply = new Intent(LockControllerService.ACTION_CONTROLLER).setClass(LockRun.app(), LockControllerService.class)
				.putExtra(LockControllerService.EXTRA_DATA, LockControllerService.ACTION_APPLY_THEME);
		LockControllerService service = Robolectric.buildService(LockControllerService.class, apply).create().startCommand(0, 1).get();
		assertTrue(JoyGlobalUtils.getThemeLoaded());
		assertEquals(BackActivity.class.getName(), LockRun.started().get(0).getComponent().getClassName());

		// the controller hides its icon through the fake controller, which stops itself
		Intent fake = shadowOf(service).getNextStartedService();
		FakeLockControllerService fakeService = Robolectric.buildService(FakeLockControllerService.class, fake).create().startCommand(0, 1).get();
		assertTrue(shadowOf(fakeService).isStoppedBySelf());

		LockRun.startService(new Intent(apply).putExtra(LockControllerService.EXTRA_DATA, LockControllerService.ACTION_CAMERA));
		List<Intent> started = LockRun.started();
		assertEquals(ActionActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.get(1).getAction());
		assertEquals(2, LockStateManager.getLockMode());
	}
}

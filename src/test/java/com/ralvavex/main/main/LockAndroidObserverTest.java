package com.ralvavex.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.ralvavex.main.lock.screenlock.LockControllerService;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoySysCallObserver;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockAndroidObserverTest {

	@Test
	public void theThemesCallsReachTheApp() throws Exception {
		LockRun.applyTheme();
		LockRun.screenOff();
		JoySysCallObserver theme = JoyGame.GetInstance().getObserver();

		theme.setValue("city", "Paris");
		assertEquals("Paris", theme.getValue("city"));

		theme.Camera();
		List<Intent> started = LockRun.started();
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.get(1).getAction());

		theme.SwitchFlashLight();
		Intent command = LockRun.lastCommand();
		assertEquals(LockControllerService.ACTION_FLASHLIGHT, command.getStringExtra(LockControllerService.EXTRA_DATA));

		int calls = theme.getUnReadCall();
		TelephonyManager phone = (TelephonyManager) LockRun.app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals(calls + 1, theme.getUnReadCall());
		// An answered call unlocks too, and the lock comes back when it ends.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "123");
		assertEquals(3, LockStateManager.getLockMode());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		LockRun.idle();
		assertEquals(1, LockStateManager.getLockMode());

		int messages = theme.getUnReadMsg();
		LockRun.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		for (int i = 0; i < 50 && theme.getUnReadMsg() == messages; i++) {
			Thread.sleep(10);
			LockRun.idle();
		}
		assertEquals(messages + 1, theme.getUnReadMsg());
	}

	/** The theme's share: the screen is saved and the share apps are offered over the lock; the chosen one gets the picture. */
	@Test
	public void shareOffersTheSavedScreenToTheChosenApp() throws Exception {
		LockRun.applyTheme();
		LockRun.screenOff();
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.share";
		app.activityInfo.name = "com.example.share.Share";
		app.activityInfo.applicationInfo = new ApplicationInfo();
		shadowOf(LockRun.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpg"), app);
		LockStateManager lock = LockStateManager.getInstance(LockRun.app());
		JoyGame.GetInstance().getObserver().share(ByteBuffer.allocate(lock.getContentWidth() * lock.getContentHeight() * 4), "{}");
		LockRun.idle();

		GridView apps = lock.overlayFrame.getChildAt(0).findViewById(R.id.share_dialog_middle_list);
		apps.performItemClick(null, 0, 0);
		Intent send = LockRun.started().get(1);
		assertEquals("com.example.share.Share", send.getComponent().getClassName());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(picture.getPath()).length() > 0);
	}
}

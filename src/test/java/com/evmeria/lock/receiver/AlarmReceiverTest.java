package com.evmeria.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.biz.ThemeManager2Test;
import com.evmeria.lock.util.UpdateManager;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	/** The app's start schedules four alarms; each reaches this receiver, and the new-version one asks the server. */
	@Test
	public void scheduledAlarmsReachTheirChecks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Set<String> actions = new TreeSet<>();
		ShadowAlarmManager.ScheduledAlarm newVersion = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			actions.add(intent.getAction());
			assertEquals(AlarmReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
			if (intent.getAction().endsWith("check_new_version")) newVersion = alarm;
		}
		assertEquals(Set.of("com.hjoy.lock.checkupdate", "com.hjoy.lock.check_new_themes", "com.hjoy.lock.check_new_version",
				"com.hjoy.lock.check_digg_num"), actions);
		alarms.fireAlarm(newVersion);
		assertTrue(ThemeManager2Test.until(() -> UpdateManager.getInstance(app).getUpdateInfo() != null));
	}
}

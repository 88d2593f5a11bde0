package com.evmeria.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.lock.ui.LauncherActivity;
import com.evmeria.server.StoreServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The program's start as its host runs it: store server stand-in, launcher, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("lock.server", StoreServer.start(0));
	}

	@Test
	public void start() throws Exception {
		System.out.println("store server: " + System.getProperty("lock.server"));
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		show(launcher);
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			next = shadowOf(launcher).getNextStartedActivity();
		}
		if (next == null) {
			System.out.println("the launcher opened nothing");
			return;
		}
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		show(main);
	}

	static void show(Activity activity) {
		System.out.println("== showing " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView(), "");
	}

	static void texts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), indent + " ");
	}
}

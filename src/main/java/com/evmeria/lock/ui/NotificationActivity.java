/*
 * Invisible activity opened from a notification that acts on its action extra. Two actions reopen
 * LockMainActivity on a chosen tab with action_update, and the install action passes an APK path
 * to ApkInstaller. When an action is present, the notification with the given id is cancelled, and
 * the activity finishes in every case.
 */
package com.evmeria.lock.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.evmeria.lock.util.Animations;
import com.evmeria.lock.util.ApkInstaller;

import java.io.File;

public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		// setAlpha does not exist before Honeycomb, so there a fill-after alpha animation hides
		// the view instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(0f);
		} else {
			// using old Animation API
			view.startAnimation(Animations.createAlphaAnimation(1f, 0f, 0L, true));
		}
		this.setContentView(view);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			NotificationManager ntfMgr = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Falls back to id 0 when the id extra is missing.
			int id = 0;
			if (bundle.containsKey("id")) {
				id = bundle.getInt("id");
			}

			if (bundle.containsKey("action")) {
				String action = bundle.getString("action");
				if (action.equals("com.lock.new_theme")) {
					Intent intent = new Intent(this, LockMainActivity.class);
					// The incoming bundle itself is reused, so all its original extras reach
					// LockMainActivity along with tab and action; REORDER_TO_FRONT brings a
					// running instance to the front.
					bundle.putString("tab", MainTab.TAB_CHOICE.tag);
					bundle.putString("action", "action_update");
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					this.startActivity(intent);
				} else if (action.equals("com.lock.go_manager_page")) {
					Intent intent = new Intent(this, LockMainActivity.class);
					bundle.putString("tab", MainTab.TAB_MANAMGER.tag);
					bundle.putString("action", "action_update");
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					this.startActivity(intent);
				} else if (action.equals("com.lock.install_app")) {
					if (bundle.containsKey("pkg_path")) {
						String path = bundle.getString("pkg_path");
						File file = new File(path);
						if (file.exists()) {
							PackageManager pmManager = getPackageManager();
							PackageInfo info = pmManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
							// Installs only when the file parses as a package archive with a
							// positive versionCode.
							if (info != null && info.versionCode > 0) {
								ApkInstaller.install(this, path);
							}
						}
					}
				}
				// Runs for any action value, including ones not matched above.
				ntfMgr.cancel(id);
			}
		}

		finish();
	}
}

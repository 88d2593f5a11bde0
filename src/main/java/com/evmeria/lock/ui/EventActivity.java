/*
 * Invisible activity that reads a download intent and finishes at once. Depending on the extras,
 * it either opens ThemeDetailActivity for a theme or starts a background loader that downloads it.
 * An app_id extra takes precedence over package, and need_view chooses viewing over downloading.
 */
package com.evmeria.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EventActivity extends Activity {

	Context context;

	private void handleIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}

		// Only the download action is handled; any other action falls through to finish with no
		// effect.
		String action = getIntent().getAction();
		if (!action.equals("com.ralvavex.screen.download")) {
			return;
		}

		// Without a need_view extra, the theme is downloaded rather than shown.
		boolean needView = false;
		if (bundle.containsKey("need_view")) {
			needView = bundle.getBoolean("need_view");
		}

		if (bundle.containsKey("app_id")) {
			int appId = bundle.getInt("app_id");
			if (needView) {
				Intent intent = new Intent(this, ThemeDetailActivity.class);
				Bundle args = new Bundle();
				args.putInt("theme_id", appId);
				args.putBoolean("show_recommend_apps", false);
				intent.putExtras(args);
				this.startActivity(intent);
			} else {
				downloadThemeById(appId);
			}
		} else if (bundle.containsKey("package")) {
			String pkgName = bundle.getString("package");

			if (needView) {
				Intent intent = new Intent(this, ThemeDetailActivity.class);
				Bundle args = new Bundle();
				args.putString("pkg_name", pkgName);
				args.putBoolean("show_recommend_apps", false);
				intent.putExtras(args);
				this.startActivity(intent);
			} else {
				downloadThemeByPackage(pkgName);
			}
		}
	}

	private void downloadThemeById(int appId) {
		EventByIdLoader helper = new EventByIdLoader(this, appId);
		helper.start();
	}

	private void downloadThemeByPackage(String pkg) {
		EventByKeyLoader loader = new EventByKeyLoader(this, pkg);
		loader.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Any exception raised while reading the intent is printed and swallowed, so the activity
		// still finishes.
		try {
			handleIntent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

}

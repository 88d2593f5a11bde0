package com.ralvavex.main.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.server.StoreServer;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockDiyActivityTest {
	static {
		try {
			System.setProperty("lock.server", StoreServer.start(0));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The editor runs in a process of its own (it exits in onDestroy): no engine or DIY data from other tests. */
	@Before
	public void freshProcess() throws Exception {
		for (String[] f : new String[][] {{"com.ralvavex.view.ViewProxy", "context"}, {"com.ralvavex.view.ViewProxy", "application"},
				{"com.ralvavex.main.diy.bean.DiyDataUtil", "instance"}, {"com.ralvavex.screen.JoyGame", "instance"}}) {
			Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	static void idle(int steps) throws Exception {
		for (int i = 0; i < steps; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
	}

	static AdapterView list(LockDiyActivity a, int type, int id) throws Exception {
		a.findViewById(type).performClick();
		idle(30);
		return (AdapterView) a.fragmentsByType.get(type).getView().findViewById(id);
	}

	/** The crop screen with a file picked from the gallery. */
	static PicActivity picked(Intent crop, File file) throws Exception {
		PicActivity pic = Robolectric.buildActivity(PicActivity.class, crop).setup().get();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.diy_dialog_btn_dcmi).performClick();
		shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle(15);
		return pic;
	}

	static PackageInfo installed(String pkg, String apk, String metaKey, String showName) {
		PackageInfo pack = new PackageInfo();
		pack.packageName = pkg;
		pack.applicationInfo = new ApplicationInfo();
		pack.applicationInfo.packageName = pkg;
		pack.applicationInfo.sourceDir = pack.applicationInfo.publicSourceDir = apk;
		pack.applicationInfo.metaData = new Bundle();
		pack.applicationInfo.metaData.putString(metaKey, "true");
		pack.applicationInfo.metaData.putString("show_name", showName);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);
		return pack;
	}

	@Test
	public void editorSavesPickedBackgroundAndUnlock() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// An installed DIY theme: its detail offers "settings", which opens the editor; the theme's scene script answers it.
		installed("com.evmeria.theme.garden", app.getPackageResourcePath(), "is_diy_theme2", "Garden");
		LockBiz.startThemeDetailFromOutside(app, "com.evmeria.theme.garden", false, Intent.FLAG_ACTIVITY_NEW_TASK);
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 50 && detail.findViewById(R.id.rl_setting).getVisibility() != View.VISIBLE; i++) idle(1);
		detail.findViewById(R.id.rl_setting).performClick();
		LockDiyActivity a = Robolectric.buildActivity(LockDiyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		idle(20);
		assertEquals("Garden", a.titleBar.getTitleText().getText().toString());
		assertEquals(5, a.fragmentsByType.size());
		assertFalse(a.progressDialog.isShowing());

		// The server has no clock category: the strip stays empty.
		assertEquals(0, list(a, 3, ViewIds.diy_categorys_tag_list).getAdapter().getCount());
		// Unlock: two server categories; an online item offers its pack, which is downloaded from the server.
		AdapterView unlocks = list(a, 2, ViewIds.diy_categorys_sorce_list);
		assertEquals(2, ((AdapterView) a.fragmentsByType.get(2).getView().findViewById(ViewIds.diy_categorys_tag_list)).getAdapter().getCount());
		unlocks.performItemClick(null, 0, 0);
		idle(5);
		ShadowDialog.getLatestDialog().findViewById(ViewIds.diy_dialog_btn_cancel).performClick();
		assertTrue(app.getSharedPreferences("diy_url_to_id", 0).getAll().keySet().iterator().next().endsWith("/Lockscreen/file/leafswipe.apk"));
		// The pack is installed: its sources replace the online item.
		File apk = new File(app.getCacheDir(), "slide.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/sorce.json"));
			zip.write(("[{\"diy_type_id\":2,\"category_data\":[{\"category_id\":201,\"category_img\":\"s.png\",\"category_name\":\"Slide\","
					+ "\"sorce_data\":[{\"src_id\":\"slide_1\",\"type_id\":2,\"category_id\":201,\"src_name\":\"Slide\",\"src_class\":\"dll\"}]}]}]").getBytes());
		}
		PackageInfo pack = installed("com.evmeria.diy.slide", apk.getPath(), "is_sorce_pkg2", "Slide");
		ComponentName packActivity = new ComponentName(pack.packageName, pack.packageName + ".Sorces");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(packActivity);
		IntentFilter packFilter = new IntentFilter(DiyDataUtil.ACTION_DIY_RES_PACKAGE);
		packFilter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(packActivity, packFilter);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pack.packageName)));
		idle(10);
		assertEquals("slide_1", ((DIYSorceNew) unlocks.getAdapter().getItem(0)).getSrc_id());
		unlocks.performItemClick(null, 0, 0);
		idle(5);
		assertTrue(a.presenter.hasCoreSorces());

		// Background: a photo from the gallery, rotated and cropped in PicActivity.
		AdapterView bgs = list(a, 1, ViewIds.diy_categorys_sorce_list);
		bgs.performItemClick(null, 0, 0);
		Intent crop = shadowOf(a).getNextStartedActivity();
		// A photo that is gone from the gallery can't be cropped: the saving dialog goes away again.
		picked(crop, new File(app.getCacheDir(), "gone.png")).findViewById(ViewIds.diy_crop_img_ok).performClick();
		idle(10);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PicActivity pic = picked(crop, photo);
		pic.findViewById(ViewIds.diy_crop_img_rotate).performClick();
		pic.findViewById(ViewIds.diy_crop_img_ok).performClick();
		for (int i = 0; i < 50 && !pic.isFinishing(); i++) idle(1);
		idle(5);
		DIYSorceNew photoSorce = (DIYSorceNew) bgs.getAdapter().getItem(1);
		assertTrue(photoSorce.getSrc_id().startsWith("local_"));
		bgs.performItemClick(null, 1, 0);
		idle(5);

		// Save: the scene hands over its config, then the quit dialog's save asks for a name.
		a.titleBar.getSaveButton().performClick();
		idle(5);
		ShadowDialog.getLatestDialog().findViewById(ViewIds.diy_dialog_btn_save).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(ViewIds.diy_edit_sence_name)).setText("Mine");
		name.findViewById(ViewIds.diy_dialog_btn_save).performClick();
		idle(20);
		assertTrue(a.isFinishing());
		List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
		Intent apply = sent.get(sent.size() - 1);
		assertEquals("com.ralvavex.main.diy.APPLY_SENCE", apply.getAction());
		DIYSence saved = DiySceneHelper.loadScene(app, apply.getIntExtra("senceId", -1));
		assertEquals("Mine", saved.getSenceName());
		assertTrue(saved.getConfig().contains("slide_1"));
		assertTrue(new File(saved.getThumbnailImgPath()).isFile());
		// The app applies it: the lock shows the saved scene.
		assertEquals(saved.getId(), DiySceneHelper.getSavedSceneId(app));
		assertEquals(app.getPackageName(), LockPrefs.getCurrentThemePack());

		// Opened again as the saved scene's detail opens it, in a new editor process: the scene reports its saved sources back.
		freshProcess();
		DiySceneHelper.openScene(app, saved);
		LockDiyActivity b = Robolectric.buildActivity(LockDiyActivity.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
		idle(20);
		assertEquals("slide_1", b.presenter.getTypeMap().get(2).getCoreSorces().get(0).getSrc_id());
		assertTrue(b.presenter.getTypeMap().get(1).getCoreSorces().contains(photoSorce));
	}
}

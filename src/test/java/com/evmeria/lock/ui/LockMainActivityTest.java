package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmeria.lock.MainActivity;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.ui.dialog.ConfirmDialog;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

	static LockMainActivity open(Intent extras) {
		return Robolectric.buildActivity(LockMainActivity.class,
				extras.setClass(RuntimeEnvironment.getApplication(), LockMainActivity.class)).setup().get();
	}

	/** Four tabs from MainTab, the first lists the newest themes and loads the next page at its end; the menu opens settings. */
	@Test
	public void tabsNextPageAndMenu() throws Exception {
		LockMainActivity a = open(new Intent());
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		for (MainTab tab : MainTab.values())
			assertEquals(a.getString(tab.titleRes), pager.getAdapter().getPageTitle(pager.getCurrentItem() + tab.rank));
		assertTrue(Screens.idleUntil(() -> Screens.texts(pager).contains("Aurora")));
		ListView list = Screens.find(a.tabs.get(0).fragment.getView(), ListView.class);
		int firstPage = list.getAdapter().getCount();
		a.tabs.get(0).fragment.handler.sendEmptyMessage(4100); // what the list's scroll controller posts at the end
		assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() > firstPage));

		a.findViewById(R.id.item_mainset).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		clickItemWith(menu.getContentView(), a.getLocalizedString("setting_maintitle"));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	static void clickItemWith(View v, String text) {
		if (v.hasOnClickListeners() && Screens.texts(v).contains(text)) {
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickItemWith(((ViewGroup) v).getChildAt(i), text);
		}
	}

	/** The extras pick the tab shown first and run the action. */
	@Test
	public void extrasPickTabAndAction() {
		LockMainActivity a = open(new Intent().putExtra("tab", MainTab.TAB_TAG.tabName).putExtra("action", "action_setting"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		assertEquals(MainTab.TAB_TAG.rank, pager.getCurrentItem() % a.tabs.size());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The day's notice shows as a banner and opens its theme; once dismissed it stays away. */
	@Test
	public void noticeBannerOpensItsThemeAndStaysDismissed() throws Exception {
		LockMainActivity a = open(new Intent());
		View banner = a.findViewById(R.id.main_notice);
		assertTrue(Screens.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
		assertEquals("Aurora 1.2 is out", Screens.texts(banner).get(0));
		banner.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.evmeria.theme.aurora", detail.getStringExtra("pkg_name"));

		a = open(new Intent());
		View again = a.findViewById(R.id.main_notice);
		assertTrue(Screens.idleUntil(() -> again.getVisibility() == View.VISIBLE));
		a.findViewById(R.id.notice_cancel).performClick();
		assertEquals("1", new StatusDao(a).getValue("notice_deal_notice_1"));
		a = open(new Intent());
		View gone = a.findViewById(R.id.main_notice);
		Screens.idleFor(3000);
		assertEquals(View.GONE, gone.getVisibility());
	}

	/** From the fourth entry on the store asks for a rating, until the user has answered it once. */
	@Test
	public void ratingPromptUntilAnswered() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo play = new PackageInfo();
		play.packageName = "com.android.vending";
		shadowOf(pm).installPackage(play);
		int version = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
		new StatusDao(RuntimeEnvironment.getApplication()).setValueWithData("enter_times_" + version, "3", "" + version);
		LockPrefs.setEnterTimes(3);
		open(new Intent());
		assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		ShadowDialog.reset();
		open(new Intent());
		Screens.idleFor(2000);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
	}
}

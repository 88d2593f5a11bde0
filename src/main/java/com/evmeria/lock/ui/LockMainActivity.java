/*
 * Hosts the lock-screen theme store: a ViewPager of theme fragments with a title indicator, a
 * popup menu, a notice banner, and startup prompts for updates, rating, opening the locker and
 * ads. onCreate sets up state in a fixed order: prefs, version code, pager adapter, intent extras,
 * handler, EventBus registration and views. It then runs the update prompt, the notice load and
 * the menu setup, and the first onResume starts a background thread. checkEnterTimes,
 * checkAdUpdate and loadInstalledThemes post numbered messages to the main-thread Handler, and
 * handleMessage turns each into a dialog, an ad display or a theme broadcast. Pager positions are
 * very large numbers reduced modulo the size of the tab list.
 */
package com.evmeria.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.AdResourceManager;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.InstalledPkgDao;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.database.TabInfoStore;
import com.evmeria.lock.model.ActionItem;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.Notice;
import com.evmeria.lock.model.Tab;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.dialog.ConfirmDialog;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.promotion.ui.themes.ThemeListFragment;
import com.evmeria.lock.ui.theme.LocalThemeFragment;
import com.evmeria.lock.ui.theme.ThemeTagFragment;
import com.evmeria.lock.ui.view.GuideView1;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PopupInfo;
import com.evmeria.lock.util.PopupMenuHelper;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.UpdateChecker;
import com.evmeria.lock.util.UpdateManager;
import com.ralvavex.main.event.NewVersionEvent;
import com.ralvavex.main.event.AdReadyEvent;
import com.ralvavex.main.event.PackageInstalledEvent;
import com.ralvavex.main.event.Label;
import com.ralvavex.main.event.NewThemesEvent;
import com.ralvavex.main.event.UpdatesFoundEvent;
import com.ralvavex.main.event.LockStateChangedEvent;
import com.ralvavex.screen.lock.screenlock.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;

public class LockMainActivity extends BaseActivity implements
		Handler.Callback, android.support.v4.view.ViewPager.OnPageChangeListener, View.OnClickListener, CordovaInterface {
	ImageView menuArrow;
	Context context = null;
	Handler handler = null;
	private ViewPager viewPager;
	private android.support.v4.app.FragmentManager fragmentManager = null;
	/**
	 * Holds every tab twice (see initTabs), so its size is twice the number of MainTab entries
	 * with a positive fragmentId; pager positions are mapped into it by position % size.
	 */
	final ArrayList<LockPageItem> tabs = new ArrayList<LockPageItem>();
	/**
	 * Tab name from the "tab" intent extra; initViews looks it up to pick the starting page and
	 * falls back to the first tab.
	 */
	private String currentTab = "";
	private String action = null;
	/** main tab adapters */
	private LockPagerAdapter tabAdapter = null;
	/**
	 * Fragment of the page selected last; it receives visibility changes, confirm-button clicks
	 * and back presses.
	 */
	private BaseThemeFragment currentFragment = null;

	com.google.android.gms.analytics.Tracker tracker;

	private View actionView;
	private ImageView confirmButton;
	public TitlePageIndicator indicator;
	private View mainSetView = null;
	/**
	 * Total number of store entries, loaded from LockPrefs in checkEnterTimes; zero means a first
	 * entry ever.
	 */
	private int enterCount = 0;
	int enterChannel;

	/** notice views */
	private View noticeView;
	private ImageView noticeIcon;
	private TextView noticeContent;
	private ImageView noticeCancel;
	Notice notice;

	/**
	 * version code.
	 */
	int versionCode = 0;
	/**
	 * Created in onCreate before anything reads it; checkAdUpdate and checkEnterTimes use it
	 * without a null check.
	 */
	StatusDao prefs = null;
	/**
	 * Set once the ad activity has been started, so openAd launches it at most once per activity
	 * instance.
	 */
	private boolean adShown = false;
	private DisplayImageOptions iconOptions;
	private View menuPage;
	/**
	 * Current top margin of the indicator, kept between -indicatorHeight and 0 by
	 * updateIndicatorOffset.
	 */
	private int scrollOffset = 0;
	private int indicatorHeight;
	private LinearLayout.LayoutParams indicatorParams;
	boolean refreshPending = false;
	boolean noticeLoading = false;
	private int statusBarHeight;
	private ArrayList<ActionItem> menuItems = new ArrayList<ActionItem>();

	/** used for menu */
	private PopupInfo menuHelper;
	private PopupWindow menuPopup;
	/**
	 * Negative until showMenu first reads the horizontal offset from resources, then cached.
	 */
	private int menuOffsetX = -1;

	private String openLockerLabel;
	private String closeLockerLabel;
	private String markLabel;
	private String settingLabel;
	private String updateLabel;
	private boolean startupDone = false;

	/**
	 * False until the first onResume, so the startup thread runs only once per onCreate.
	 */
	private boolean resumed = false;

	private String installRecordLabel;

	InfoDialog noNetDialog;
	InfoDialog batteryDialog;

	/**
	 * Builds the items, then wraps them in a popup; the dismiss listener is attached only when
	 * both the holder and its window exist.
	 */
	private void initMenu() {
		buildMenuItems();

		menuHelper = PopupMenuHelper.createPopupHolder(menuItems, context);
		if (menuHelper != null) {
			menuPopup = menuHelper.window;
			if (menuPopup != null) {
				menuPopup.setOnDismissListener(new PopupDismissListener(this));
			}
		}
	}

	/**
	 * Labels are looked up once and cached in fields, so refreshMenuItems can swap the lock item's
	 * title without another lookup. The rating item is added only when Google Play is installed.
	 * The update item is added only when UpdateManager reports a new version at the moment the
	 * menu is built, which happens once, from onCreate.
	 */
	private void buildMenuItems() {
		// 已安装
		ActionItem item1 = new ActionItem();
		item1.itemId = 1;
		item1.iconRes = R.drawable.img_menu_installed_normal;
		item1.focusedIconRes = R.drawable.img_menu_installed_focused;
		if (installRecordLabel == null)
			installRecordLabel = getLocalizedString("lab_intall_record");
		item1.title = installRecordLabel;
		item1.clickListener = new UserInfoClickListener(this);
		/** item 2 */
		if (Tools.isGooglePlayInstalled()) {
			ActionItem item2 = new ActionItem();
			item2.itemId = 3;
			item2.iconRes = R.drawable.ic_pref_rate;
			item2.focusedIconRes = R.drawable.img_menu_mark_focused;
			if (markLabel == null)
				markLabel = getLocalizedString("lab_give_mark");
			item2.title = markLabel;
			menuItems.add(item2);
			item2.clickListener = new RateMenuClickListener(this, item2);
		}

		// "系统锁屏", 打开/关闭
		ActionItem item3 = new ActionItem();
		item3.itemId = 4;
		item3.iconRes = R.drawable.ic_pref_close_system_lock;
		item3.focusedIconRes = R.drawable.img_menu_syslocker_focused;
		// Item 4 toggles: its title says close while the lock is enabled and open otherwise;
		// refreshMenuItems applies the same rule later.
		if (LockSettings.isLockEnabled()) {
			if (closeLockerLabel == null)
				closeLockerLabel = getLocalizedString("lab_close_locker");
			item3.title = closeLockerLabel;
		} else {
			if (openLockerLabel == null)
				openLockerLabel = getLocalizedString("lab_open_locker");
			item3.title = openLockerLabel;
		}
		menuItems.add(item3);
		item3.clickListener = new LockMainItemClickListener(this, item3);

		// "锁屏设置"
		ActionItem item4 = new ActionItem();
		item4.itemId = 5;
		item4.iconRes = R.drawable.ic_pref_advance;
		item4.focusedIconRes = R.drawable.img_menu_setting_focused;
		if (settingLabel == null)
			settingLabel = getLocalizedString("setting_maintitle");
		item4.title = settingLabel;
		menuItems.add(item4);
		item4.clickListener = new LockMainSettingsClickListener(this, item4);
		// "检查有新版本"

		if (UpdateManager.getInstance(this).hasNewVersion()) {
			ActionItem item5 = new ActionItem();
			item5.itemId = 6;
			item5.enabled = true;
			item5.iconRes = R.drawable.img_menu_update_normal;
			item5.focusedIconRes = R.drawable.img_menu_update_focused;
			if (updateLabel == null)
				updateLabel = getLocalizedString("lab_update");
			item5.title = updateLabel;
			menuItems.add(item5);
			item5.clickListener = new LockMainAppClickListener(this, item5);
		}

	}

	/**
	 * handle intent extras.
	 * 
	 * @param extra
	 */
	private void handleIntentExtras(Bundle extra) {
		// The "tab" extra must be read before initViews, which uses currentTab to choose the first
		// page. "action_setting" starts the main activity and "action_update" runs an update
		// check; other action values are ignored.
		if (extra != null) {
			if (extra.containsKey("tab")) {
				currentTab = extra.getString("tab");

			}

			if (extra.containsKey("action")) {
				action = extra.getString("action");
				if (action.equals("action_setting")) {
					ActivityLauncher.startMainActivity(context, true);
				} else if (action.equals("action_update")) {
					UpdateManager.getInstance(context).checkUpdate(this, false);
				}
			}
			if (extra.containsKey("enter_channel")) {
				enterChannel = extra.getInt("enter_channel");
			}
		}

	}

	/**
	 * @param noticeText
	 */
	private void setNoticeText(String noticeText) {
		if (noticeContent != null) {
			noticeContent.setText(noticeText);
		}
	}

	private void setNoticeVisible(boolean visible) {
		if (noticeView != null) {
			if (visible) {
				noticeView.setVisibility(View.VISIBLE);
			} else {
				noticeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Load notice icon
	 */
	private void loadNoticeIcon(String remoteUrl) {
		// The icon is sized square from the notice_icon dimension, and the display options are
		// built once and reused; the default small icon is passed for loading and failure.
		noticeIcon.setVisibility(View.VISIBLE);
		ImageSize imageSize = new ImageSize();
		int size = (int) getResources().getDimension(R.dimen.notice_icon);
		imageSize.width = imageSize.height = size;
		if (iconOptions == null) {
			iconOptions = ImageLoaderHelper.getInstance(context).createOptions(
					R.drawable.default_icon_small);
		}
		ImageLoaderHelper.getInstance(context).displayWithOptions(remoteUrl,
				noticeIcon, iconOptions, R.drawable.default_icon_small,
				imageSize);
	}

	/**
	 * Create bundle for theme fragment to use.
	 * 
	 * @param fragmentId
	 * @return
	 */
	private Bundle buildThemeBundle(int fragmentId) {
		// Always returns a bundle: rl_1 gets theme_type "new", rl_2 gets "hot", and other ids get
		// an empty one.
		Bundle bundle = new Bundle();
		// new theme.
		if (fragmentId == R.id.rl_1) {
			bundle.putString("theme_type", "new");
			// hot themes.
		} else if (fragmentId == R.id.rl_2) {
			bundle.putString("theme_type", "hot");
		}
		return bundle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// The outgoing fragment is told it is hidden before the new one is told it is visible.
		// Positions come from a very large range (see initViews), so the modulo maps them into
		// tabs; with 8 tabs, position 1073741818 picks tabs[2].
		if (currentFragment != null) {
			currentFragment.onVisibilityChanged(false);
		}

		int index = position % tabs.size();
		LockPageItem item = tabs.get(index);
		currentFragment = item.fragment;

		if (currentFragment != null) {
			currentFragment.onVisibilityChanged(true);
		}

		// Statistics for the selected tab run on the shared executor, and any exception from
		// submitting the task is caught so page changes go on.
		try {
			AppGlobals.executor.execute(new LockMainStatsTask(this, item));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	/**
	 * when click notice view, action is different according to action type.
	 */
	private void handleNoticeClick() {
		// The banner is hidden first, whatever the type. Type 1 opens a theme detail from
		// connectUrl, type 2 opens the themes list for connectId, type 3 installs from connectUrl,
		// and type 4 opens the detail with downloading disabled; any other type only hides the
		// banner.
		if (notice != null) {
			setNoticeVisible(false);
			switch (notice.actionType) {
			case 1:
				LockBiz.startThemeDetailFromOutside(context, notice.connectUrl,
						true, -1);
				break;
			case 2:
				LockBiz.startThemesActivity(context, notice.connectId, null, false);
				break;
			case 3:
				try {
					ApkInstaller.installApp(context, notice.connectUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				Bundle b = new Bundle();
				b.putBoolean("disable_download", true);
				LockBiz.startThemeDetailFromOutside(context, notice.connectUrl,
						true, -1, b);
				break;
			}
		}
	}

	/**
	 * Load notice in background.
	 */
	private void loadNoticeAsync() {
		Thread noticeTask = new NoticeLoaderThread(this);
		noticeTask.start();
	}

	/**
	 * Notice deal.
	 */
	private void markNoticeRead() {
		// Records the notice under a key built from its id, with the id as value and the current
		// time in milliseconds as data.
		if (prefs == null) {
			prefs = new StatusDao(context);
		}
		try {
			prefs.setValueWithData("notice_deal_notice_" + notice.id,
					String.valueOf(notice.id),
					String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Show the loaded notice.
	 */
	private void showNotice() {
		// The icon is loaded only for a non-empty imageUrl; the title and visibility are set
		// either way.
		if (notice != null) {
			if (notice.imageUrl != null && !"".equals(notice.imageUrl)) {
				loadNoticeIcon(notice.imageUrl);
			}
			setNoticeText(notice.title);
			setNoticeVisible(true);
		}
	}

	private void locateWeatherCity() {
		LocationFetcher fetcher = new LocationFetcher(context);
		fetcher.start2(new LockMainLocationCallback(this, fetcher), 12);
	}

	/**
	 * check ad update.
	 */
	final void checkAdUpdate() {
		// The value stored under the current ad key is read as an expiry time in milliseconds. A
		// missing or unparsable value, or a time already past, counts as expired: the key is
		// removed and the local ad directory is deleted. Otherwise, if the directory exists,
		// message 1282 asks the main thread to open the ad. Example: a stored time one hour ahead
		// keeps the ad and sends 1282.
		try {
			File splashLocalPath = Tools.getLocaleAdDir();
			String timeStr = prefs
					.getData(AdResourceManager.getInstance(context)
							.getCurrentAdKey());
			boolean isEffective = false;// 默认为无效,不用判断是否有广告更新
			if (timeStr != null) {
				try {
					isEffective = System.currentTimeMillis() < Long
							.parseLong(timeStr);
				} catch (Exception e) {
				}
			}
			if (!isEffective) {
				try {
					prefs.removeValue(AdResourceManager.getInstance(context)
									.getCurrentAdKey());
					Tools.deleteRecursively(splashLocalPath);
					if (splashLocalPath.exists()) {
						splashLocalPath.delete();
					}
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			} else if (splashLocalPath != null && splashLocalPath.exists()) {
				handler.sendEmptyMessage(1282);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * open ad activity to show ad.
	 */
	private synchronized void openAd() {
		// Synchronized together with adShown because openAd is reached both from the handler and
		// from AdReadyEvent on the posting thread. Only the first entry in the ad directory is
		// used, and its index.html is passed to AdActivity as a file URL. An empty directory
		// leaves adShown false, so a later call can try again.
		if (!adShown) {
			try {
				File splashLocalPath = Tools.getLocaleAdDir();
				File[] files = splashLocalPath.listFiles();
				if (files != null && files.length > 0) {
					adShown = true;
					File file = files[0];
					Intent intent = new Intent(context, AdActivity.class);
					Bundle data = new Bundle();
					data.putString(
							"url",
							"file:///" + file.getAbsolutePath()
									+ "/index.html");
					intent.putExtras(data);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * check enter main times.
	 */
	final void checkEnterTimes() {
		// Two counters are kept: enterCount across all versions in LockPrefs, and a per-version
		// count stored under "enter_times_" plus versionCode. Both are read before the checks and
		// written after them, so the checks see the number of earlier entries.
		boolean changedTheme = false;
		enterCount = LockPrefs.getEnterTimes();
		String marked = prefs.getValue("enter_times_" + versionCode);
		int versionEnterCount = 0;
		if (!Tools.isEmpty(marked))
			versionEnterCount = Integer.parseInt(marked);
		// First entry ever: a default theme named in a config file on external storage may be
		// applied. Then message 1289 asks for the weather city, and message 1285 broadcasts the
		// current theme unless a theme was just applied.
		if (enterCount == 0) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED) && LockSettings.isLockEnabled()) {
				File defaultThemeFile = new File(
						Environment.getExternalStorageDirectory(),
						"screenlock/default_them.cfg");
				if (defaultThemeFile.exists()) {
					FileInputStream in = null;
					try {
						in = new FileInputStream(defaultThemeFile);
						// The file is read with a single read into a 10240-byte buffer, so only
						// what that call returns is parsed; any read or JSON failure is caught,
						// and the file is still deleted below.
						byte[] buff = new byte[10240];
						int read = in.read(buff);
						String content = new String(buff, 0, read, "utf-8");
						if (content != null && !"".equals(content)) {
							JSONObject defaultTheme = new JSONObject(
									content);
							if (defaultTheme != null) {
								String appPkg = defaultTheme
										.getString("them_pkg_name");
								if (appPkg != null && !appPkg.equals("")) {
									AppManager manager = new AppManager(
											context);
									AppDetail item = manager
											.loadAppInfo(appPkg);
									// The theme is applied only if AppManager finds the named
									// package; changedTheme then holds back the 1285 broadcast.
									if (item != null) {
										ThemeManager2.getInstance()
												.applyLocalTheme(item);// 使用默认主题
										changedTheme = true;
									}

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					defaultThemeFile.delete();
				}
			}

			handler.sendEmptyMessage(1289);
			if (!changedTheme) {
				handler.sendEmptyMessage(1285);
			}

		}

		// From the fourth entry of this version on (a stored count of 3 or more before the
		// increment), the rating flag decides. Flag 1 returns at once and leaves both counters
		// unchanged. Flag 2 shows nothing. Any other value, including a missing or unparsable
		// flag, sends 1286 for the rating dialog. Example: a stored "3" and no flag gives the
		// dialog and stores 4.
		if (versionEnterCount >= 3) {
			boolean isShow = false;
			String flag = prefs.getValue("mark_flag_" + versionCode);
			try {
				int markFlag = -1;
				if (!Tools.isEmpty(flag))
					markFlag = Integer.parseInt(flag);
				// 已经评分
				if (markFlag == 1) {
					String mark = prefs.getData("mark_flag_" + versionCode);
					int version = -1;
					if (mark != null && !"".equals(mark)
							&& !Tools.isEmpty(mark)) {
						version = Integer.parseInt(mark);
					}
					PackageInfo pkgInfo = Tools.getPackageInfo(getPackageName());
					if (pkgInfo != null) {
						versionEnterCount = pkgInfo.versionCode;
					} else {
						versionEnterCount = version;
					}
					return;
				} else if (markFlag != 2) {
					isShow = true;
				}

			} catch (Exception e) {
				Logger.logException(e);
				isShow = true;
			}
			if (isShow) {
				handler.sendEmptyMessage(1286);
			}

		}

		enterCount++;
		versionEnterCount++;
		LockPrefs.setEnterTimes(enterCount);

		// The per-version count is stored with versionCode as its data, only when the early return
		// above was not taken.
		prefs.setValueWithData("enter_times_" + versionCode,
				String.valueOf(versionEnterCount), String.valueOf(versionCode));

	}

	/**
	 * Show rating dialog.
	 */
	private void showRatingDialog() {
		// 如果没有安装GooglePlay就不要弹出去评分了
		if (!Tools.isGooglePlayInstalled()) {
			return;
		}
		String title = getLocalizedString("title_rating_dialog");
		String content = getLocalizedString("content_rating");
		String refuse = getLocalizedString("btn_refuse_rating");
		String confirm = getLocalizedString("btn_confirm_rating");
		ConfirmDialog dialog = new ConfirmDialog(context, title, content);
		// The refuse label goes on the positive button and the confirm label on the negative one;
		// MarkFlagCallback receives whichever is chosen.
		dialog.setPositiveText(refuse);
		dialog.setNegativeText(confirm);
		dialog.setCallback(new MarkFlagCallback(this));
		dialog.show();
	}

	/**
	 * 系统浮窗锁屏，提示用户开启系统级别的浮窗权限
	 */
	private void showWindowManagerDialog() {
		InfoDialog dialog = new InfoDialog(context,
				getLocalizedString("lab_open_window_manager"));
		dialog.setCallback(new AppSettingsDialogListener(this));
		dialog.show();
	}

	/**
	 * Load version code from PackageManager.
	 */
	private void loadVersionCode() {
		// Runs in onCreate before versionCode is used; versionCode keys the per-version enter
		// counts and rating flags.
		versionCode = Tools.getPackageInfo(getPackageName()).versionCode;
	}

	private void initViews() {
		// Tabs must exist before the adapter is attached, since the pager and indicator read them
		// through tabAdapter.
		initTabs();
		actionView = findViewById(R.id.action);
		confirmButton = (ImageView) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(tabAdapter);
		indicator = (TitlePageIndicator) findViewById(R.id.indicator);
		indicator.setTextColor(-1296);
		indicator.setSelectedColor(Color.WHITE);
		indicator.setFooterColor(Color.WHITE);
		indicator.setSelectedBold(getResources().getBoolean(
				R.bool.tab_title_text_selected_bold));
		indicator.setOnPageChangeListener(this);
		// The indicator is registered as a page-change listener and then bound to the pager, so
		// page changes reach onPageSelected.
		indicator.setViewPager(viewPager);

		mainSetView = findViewById(R.id.item_mainset);
		mainSetView.setOnClickListener(this);

		menuPage = findViewById(R.id.page_action);
		menuArrow = (ImageView) findViewById(R.id.item_menu_arrow);
		// findTabIndex returns the tab's rank or -1, and any value of 0 or below starts at the
		// first tab.
		int index = findTabIndex(currentTab);
		if (index <= 0) {
			index = 0;
		}
		// Adds the largest multiple of tabs.size() not above 1073741823, so the position starts
		// deep in a large range and keeps the same remainder. Example: with 8 tabs, 1073741823 % 8
		// is 7, so 1073741816 is added and index 2 becomes 1073741818. onPageSelected is then
		// called directly so that currentFragment is set at startup.
		index += 1073741823 - 1073741823 % tabs.size();
		indicator.setCurrentItem(index);
		onPageSelected(index);
		initNoticeViews();
	}

	/** set view */
	private void initNoticeViews() {
		noticeView = findViewById(R.id.main_notice);
		noticeIcon = (ImageView) findViewById(R.id.notice_icon);
		noticeContent = (TextView) findViewById(R.id.notice_content);
		noticeCancel = (ImageView) findViewById(R.id.notice_cancel);
		noticeView.setOnClickListener(this);
		noticeCancel.setOnClickListener(this);
	}

	/**
	 * Initialize Tabs
	 */
	private void initTabs() {
		TabInfoStore provider = new TabInfoStore(context);
		provider.loadTabs();

		MainTab[] mainTabs = MainTab.getTabs();
		for (int i = 0; i < mainTabs.length; i++) {
			MainTab mainTab = mainTabs[i];
			// Only MainTab entries with a positive fragmentId become pages; each gets a new
			// fragment whose category is the tab name.
			if (mainTab.fragmentId > 0) {
				LockPageItem item = new LockPageItem(this);
				Tab info = new Tab();
				info.title = getString(mainTab.titleRes);
				info.rank = mainTab.rank;
				info.name = mainTab.tabName;
				info.type = mainTab.tabType;
				item.info = info;
				BaseThemeFragment fragment = createTabFragment(mainTab.fragmentId);
				fragment.setCategory(mainTab.tabName);
				item.fragment = fragment;
				tabs.add(item);
			}
		}

		// every tab is added a second time
		for (int i = 0; i < mainTabs.length; i++) {
			// The second pass builds separate fragment instances, so the two copies of a tab never
			// share one.
			MainTab mainTab = mainTabs[i];
			if (mainTab.fragmentId > 0) {
				LockPageItem item = new LockPageItem(this);
				Tab info = new Tab();
				info.title = getString(mainTab.titleRes);
				info.rank = mainTab.rank;
				info.name = mainTab.tabName;
				info.type = mainTab.tabType;
				item.info = info;
				BaseThemeFragment fragment = createTabFragment(mainTab.fragmentId);
				fragment.setCategory(mainTab.tabName);
				item.fragment = fragment;
				tabs.add(item);
			}
		}

	}

	/**
	 * Create tab fragment according to fragment id.
	 * 
	 * @param fragmentId
	 * @return
	 */
	public BaseThemeFragment createTabFragment(int fragmentId) {
		// fragmentId must be one of rl_1 to rl_4. rl_1 and rl_2 both map to ThemeListFragment and
		// differ only in the theme_type argument from buildThemeBundle.
		Class itemClass = null;
		// new theme.
		if (fragmentId == R.id.rl_1) {
			itemClass = ThemeListFragment.class;
			// hot themes.
		} else if (fragmentId == R.id.rl_2) {
			itemClass = ThemeListFragment.class;
			// hot themes and tags.
		} else if (fragmentId == R.id.rl_3) {
			itemClass = ThemeTagFragment.class;
		} else if (fragmentId == R.id.rl_4) {
			// local themes.
			itemClass = LocalThemeFragment.class;
		}

		BaseThemeFragment fragment = (BaseThemeFragment) Fragment.instantiate(context,
				itemClass.getName());
		Bundle bundle = buildThemeBundle(fragmentId);
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/**
	 * 显示,隐藏顶部的导航
	 * 
	 * @param isVisible
	 */
	public void setActionVisible(boolean isVisible) {
		if (isVisible) {

			actionView.setVisibility(View.VISIBLE);

		} else {

			actionView.setVisibility(View.GONE);
		}
	}

	/**
	 * take the offset and show indicator.
	 * 
	 * @param forward
	 * @param offset
	 */
	public synchronized void updateIndicatorOffset(boolean forward, int offset) {
		// offset is added to the current margin and the sum is clamped to the range from
		// -indicatorHeight to 0, so the indicator slides up at most its own height. Example: with
		// height 48, a current margin of -10 and an offset of -50 give -60, which is clamped to
		// -48. The height and layout params are fetched once and cached.
		if (indicator != null) {
			if (indicatorHeight <= 0) {
				indicatorHeight = indicator.getMeasuredHeight();
			}
			if (indicatorParams == null) {
				indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
			}
			int topOffset = forward ? scrollOffset + offset : scrollOffset
					+ offset;
			if (topOffset > 0) {
				topOffset = 0;
			} else if (topOffset < -indicatorHeight) {
				topOffset = -indicatorHeight;
			}
			boolean effective = topOffset <= 0 && topOffset >= -indicatorHeight;
			Logger.logInfo("delay:" + offset + " || top : " + topOffset + " || "
					+ effective);
			if (effective) {
				indicatorParams.topMargin = topOffset;
				scrollOffset = topOffset;
				indicator.requestLayout();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 点击时触发的点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		try {
			int viewId = v.getId();
			// Clicks are routed by view id. The confirm button is forwarded to the current
			// fragment, and cancelling the notice also marks it read.
			if (viewId == R.id.btn_confirm) {
				if (currentFragment != null) {
					currentFragment.onActionClick(viewId);
				}

			} else if (viewId == R.id.main_notice) {
				handleNoticeClick();
			} else if (viewId == R.id.notice_cancel) {
				setNoticeVisible(false);
				// User has cancel the notice, so mark this notice has read.
				markNoticeRead();
			} else if (viewId == R.id.item_mainset) {
				if (menuPopup != null && menuPopup.isShowing()) {
					dismissMenu();
				} else {
					showMenu();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMenu() {
		// The lock item's title is refreshed before showing, since the lock state may have changed
		// since the menu was built.
		refreshMenuItems();

		// The status bar height is taken as the top of the visible display frame and is cached
		// once it is positive.
		if (statusBarHeight <= 0) {
			Rect rect = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		}
		if (menuOffsetX < 0) {
			menuOffsetX = getResources().getDimensionPixelOffset(
					R.dimen.dimen_8);
		}
		if (menuArrow != null) {
			menuArrow.setVisibility(View.INVISIBLE);
		}
		// Anchored top-right with a y offset of the action page's height plus the status bar, so
		// the popup opens just below the action page.
		menuPopup.showAtLocation(
				menuPage,
				Gravity.TOP | Gravity.RIGHT,
				menuOffsetX,
				menuPage.getMeasuredHeight()

				+ statusBarHeight);
		Analytics.logEvent(context, "\u9501\u5c4f\u5546\u5e97",
				"\u83dc\u5355", "\u5c55\u5f00\u83dc\u5355",
				null, null);

		Analytics.trackEvent(
				context,
				"\u9501\u5c4f\u5546\u5e97",
				"\u5c55\u5f00\u83dc\u5355", null, null);
	}

	// records a click on a menu item
	void logMenuClick(String label) {
		Analytics.logEvent(context, "\u9501\u5c4f\u5546\u5e97",
				"\u83dc\u5355", "\u70b9\u51fb\u83dc\u5355", label, null);
		Analytics.trackEvent(context, "\u9501\u5c4f\u5546\u5e97",
				"\u70b9\u51fb\u83dc\u5355", label, null);
	}

	public void refreshMenuItems() {

		if (menuPopup != null) {

			// Only item 4 changes: its title follows the current lock state, and the view already
			// built for it, found in menuHelper.config.views by item id, gets the new text.
			// Nothing happens before initMenu has created the popup.
			int count = menuItems.size();
			for (int index = 0; index < count; index++) {
				ActionItem item = menuItems.get(index);
				switch (item.itemId) {
				case 4:
					if (LockSettings.isLockEnabled()) {
						if (closeLockerLabel == null)
							closeLockerLabel = getLocalizedString("lab_close_locker");
						item.title = closeLockerLabel;
					} else {
						if (openLockerLabel == null)
							openLockerLabel = getLocalizedString("lab_open_locker");
						item.title = openLockerLabel;
					}
					View subView = (View) menuHelper.config.views.get(item.itemId);
					if (subView != null) {
						TextView content = (TextView) subView
								.findViewById(R.id.menu_content);
						if (content != null) {
							content.setText(item.title);
						}
					}
					break;
				}

			}

		}
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before the findViewById calls in initViews, and prefs is
		// created before the methods that read it without a null check.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		context = this;
		prefs = new StatusDao(context);
		ThemeManager2.getInstance();
		// Google Analytics tracker for this screen; "&sc" set to start here and to end in
		// onDestroy marks the session bounds.
		tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(
				getResources().getString(R.string.ga_trackingId));
		if (tracker != null) {
			tracker.set("&sc", "start");
		}
		UpdateChecker.getInstance();
		resumed = false;
		loadVersionCode();
		fragmentManager = getSupportFragmentManager();
		// The adapter is created before initViews, which attaches it to the pager.
		tabAdapter = new LockPagerAdapter(this, fragmentManager);
		handleIntentExtras(getIntent().getExtras());
		// Created on the main thread, so messages sent from any thread are handled there by
		// handleMessage.
		handler = new Handler(this);
		// Registered before the views are built; onDestroy unregisters it.
		de.greenrobot.event.EventBus.getDefault().register(this);
		initViews();

		updateBadges();
		sendBroadcast(new Intent("com.lockscreen.enterShop"));
		boolean isNewVersion = UpdateManager.getInstance(this).hasNewVersion();
		// Counts how often each new version code has been offered, in the "need_check_version"
		// preferences. The prompt runs while that count is below 2, or whenever the intent carries
		// the need_check_version flag, and the count rises by one on each creation. Example: a
		// stored 1 prompts and stores 2; the next launch skips the prompt unless it is forced.
		if (isNewVersion) {
			int checkTimes = 0;
			if (UpdateManager.getInstance(this).getUpdateInfo() != null) {
				try {
					SharedPreferences preferences = getSharedPreferences(
							"need_check_version", Context.MODE_PRIVATE);
					checkTimes = preferences.getInt(""
							+ UpdateManager.getInstance(this).getUpdateInfo().verCode,
							0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (isNewVersion
					&& (checkTimes < 2 || getIntent().getBooleanExtra(
							"need_check_version", false))) {
				UpdateManager.getInstance(context).onActivityResume(this);
			}
			try {
				SharedPreferences.Editor editor = getSharedPreferences(
						"need_check_version", Context.MODE_PRIVATE).edit();
				editor.putInt("" + UpdateManager.getInstance(this).getUpdateInfo().verCode,
						checkTimes + 1).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		showOpenLockerNotice();
		loadNoticeAsync();
		initMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserEventLog.getInstance().record(AnalyticsEvent.forExit());
		if (tracker != null) {
			tracker.set("&sc", "end");
		}
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		AppGlobals.reset();
		tabs.clear();
	}

	@Override
	protected void onPause() {
		// The menu popup is dismissed on pause so it is not left showing while the activity leaves
		// the foreground.
		dismissMenu();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after onCreate starts the startup thread; later resumes skip it.
		if (!resumed) {
			Thread startupThread = new StartupThread(this);
			startupThread.start();
		}
		resumed = true;
		

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Under EventBus, onEvent handlers run on the posting thread; loadInstalledThemes hands its
	 * count to the main thread through the handler.
	 */
	public void onEvent(PackageInstalledEvent event) {
		loadInstalledThemes();
	}

	public void onEvent(UpdatesFoundEvent event) {
		loadInstalledThemes();
	}

	/**
	 * onEventMainThread handlers are delivered on the main thread, so they can touch views
	 * directly.
	 */
	public void onEventMainThread(NewThemesEvent event) {
		updateBadges();
	}

	public void onEventMainThread(LockStateChangedEvent event) {
		refreshMenuItems();
	}

	public void onEvent(AdReadyEvent event) {
		openAd();
	}

	public void onEvent(NewVersionEvent event) {
		// The update check is posted to the main-thread handler with a two-second delay.
		handler.postDelayed(new LockMainUpdateCheckTask(this), 2000L);
	}

	public void onEventMainThread(Label event) {
		// Finds the first tab whose showType is 3, maps it into the large range the same way
		// initViews does, and selects the page one before it. A full-screen GuideView1 is then
		// added over the content, given the combined height of the action page and the indicator.
		int index = -1;
		for (int i = 0; i < tabs.size(); i++) {
			LockPageItem item = tabs.get(i);
			if (item.info.showType == 3) {
				index = 1073741823 - 1073741823 % tabs.size();
				index = index + i;
				if (index >= 0) {
					indicator.setCurrentItem(index - 1);
				}
				break;
			}

		}
		View actionView = findViewById(R.id.page_action);
		View indicatorView = findViewById(R.id.indicator);

		GuideView1 guideView = new GuideView1(this, actionView.getHeight()
				+ indicatorView.getHeight());
		guideView.setOnClickListener(new RemoveViewClickListener(this));
		addContentView(guideView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	@Override
	public ExecutorService getThreadPool() {
		return null;
	}

	public void dismissMenu() {
		// Does nothing to the popup when it is null or already hidden; the menu arrow is hidden
		// either way.
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}

		if (menuArrow != null) {
			menuArrow.setVisibility(View.INVISIBLE);
		}
	}

	private void updateBadges() {
		// For each tab, takes the count stored under its name in AppGlobals and shows a badge by
		// rank when the count is positive; each failure is caught on its own, so the other tabs
		// are still processed.
		for (int i = 0; i < tabs.size(); i++) {
			try {
				LockPageItem item = tabs.get(i);
				int count = AppGlobals.takeCount(item.info.name);
				if (count > 0) {
					showTabBadge(item.info.rank, count);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showTabBadge(final int rank, final int count) {
	}

	private int findTabIndex(String tabName) {

		// Returns the rank of the first tab whose name equals tabName, not its list position, or
		// -1 when none matches.
		int rank = -1;
		int size = tabs.size();
		for (int i = 0; i < size; i++) {
			LockPageItem item = tabs.get(i);
			if (item != null && item.info.name.equals(tabName)) {
				rank = item.info.rank;
				break;
			}
		}
		return rank;
	}

	/**
	 * 点返回键时触发事件
	 * 
	 */
	@Override
	public void onBackPressed() {
		try {
			// Back closes an open menu first, then lets the current fragment consume it, and only
			// then finishes the activity.
			if (menuPopup != null && menuPopup.isShowing()) {
				dismissMenu();
				return;
			}

			if (currentFragment != null && currentFragment.onBackPressed()) {
				return;
			}
			finish();
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// for intent jump
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles only the "action" extra, as handleIntentExtras does; the tab and channel extras
		// of a new intent are not read. An intent without extras ends in the catch.
		try {
			if (intent.getExtras().containsKey("action")) {
				action = intent.getExtras().getString("action");
				if (action.equals("action_setting")) {
					ActivityLauncher.startMainActivity(context, true);
				} else if (action.equals("action_update")) {
					UpdateManager.getInstance(context).checkUpdate(this, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkNetwork() {
		// Dialogs are shown only while the window token's binder is alive, so nothing is shown on
		// a window that is not attached.
		IBinder windowToken = getWindow().getDecorView().getWindowToken();
		if (windowToken != null && windowToken.isBinderAlive()) {
			int networkType = Tools.getNetworkType();
			// Each dialog is created at most once while its field holds it: one when
			// getNetworkType returns 8210, and another when LockSettings does not allow network
			// use.
			if (networkType == 8210) {
				if (noNetDialog == null) {
					noNetDialog = DialogUtils.showOptionDialog(this,
							getLocalizedString("lab_no_net_find"),
							getLocalizedString("cancel"),
							getLocalizedString("lab_set_net"),
							new LockMainActionListener(this));
					noNetDialog
							.setOnDismissListener(new LockMainDismissListener(
									this));
				}
			} else if (!LockSettings.isNetworkAllowed()) {
				if (batteryDialog == null) {
					batteryDialog = DialogUtils
							.showOptionDialog(
									this,
									getLocalizedString("lab_battery_low_and_close_net"),
									getLocalizedString("cancel"),
									getLocalizedString("lab_close_battery_low_net_config"),
									new BatteryConfigDialogListener(this));
					batteryDialog
							.setOnDismissListener(new BatteryDialogDismissListener(
									this));

				}

			}
		}

	}

	public ArrayList loadInstalledThemes() {
		// The count sent with message 1284 is the number of updatable apps plus the packages
		// recorded as added; the package list is also returned to the caller.
		InstalledPkgDao recordDao = new InstalledPkgDao(context);

		ArrayList pkgs = recordDao.getAddedPkgNames();
		Message message = new Message();
		message.what = 1284;
		message.arg1 = AppGlobals.updatableApps.size() + pkgs.size();
		handler.sendMessage(message);
		return pkgs;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread, and each message code maps to one UI or theme action. After
		// handling, pending messages with the same code are removed, so repeats already queued run
		// only once. Returning false lets the Handler's own handleMessage run as well.
		switch (msg.what) {

		case 1282:
			openAd();
			break;

		// 锁屏打开时如果系统无权限去显示浮窗锁屏,就提示用户去开启系统权限
		case 1283:
			showWindowManagerDialog();
			break;

		case 1284:
			setBadgeCount(msg.arg1);
			break;

		case 1285:
			ThemeManager2.getInstance().broadcastApplyTheme();
			break;

		case 1286:
			showRatingDialog();
			break;
		case 1287:
			showNotice();
			break;
		case 1288:
			LockBiz.enableLock(this, 2);
			break;
		case 1289:
			locateWeatherCity();
			break;
		}

		handler.removeMessages(msg.what);
		return false;
	}

	public void setBadgeCount(int count) {
	}

	/**
	 * 对启动盒子或者系统锁屏的弹出提示
	 */
	private void showOpenLockerNotice() {
		// Prompts to open the locker only when the lock is disabled; LockMainDialogListener
		// handles the answer.
		if (!LockSettings.isLockEnabled()) {
			String title = getLocalizedString("lab_open_locker");
			String msg = getLocalizedString("lab_notice_open_locker");
			DialogUtils.showMessage(context, title, msg, null, null,
					new LockMainDialogListener(this));
		}
	}
}

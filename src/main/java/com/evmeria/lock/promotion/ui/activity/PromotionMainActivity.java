/*
 * Runs the theme store's main screen: a ViewPager of theme fragments built from stored tab
 * records, a title indicator, a notice banner that can be dismissed, and several startup dialogs.
 * onCreate sets up analytics, the version code, the intent extras and the views, may show an
 * update prompt, then starts a notice-loading thread. The first onResume starts a data-loading
 * thread. Background work and event callbacks hand UI work to the main thread by posting numbered
 * messages to the Handler, and handleMessage dispatches them. Fields such as notice, tab and
 * currentFragment carry state between these paths, so handleIntent must set tab before initViews
 * reads it.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.AdResourceManager;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.database.InstalledPkgDao;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.database.TabInfoStore;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.Notice;
import com.evmeria.lock.model.Tab;
import com.evmeria.lock.promotion.ui.themes.ThemeListFragment;
import com.evmeria.lock.promotion.ui.themes.ThemeTagFragment;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.AdActivity;
import com.evmeria.lock.ui.BaseActivity;
import com.evmeria.lock.ui.dialog.ConfirmDialog;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.UpdateChecker;
import com.evmeria.lock.util.UpdateManager;
import com.ralvavex.main.event.NewVersionEvent;
import com.ralvavex.main.event.AdReadyEvent;
import com.ralvavex.main.event.PackageInstalledEvent;
import com.ralvavex.main.event.NewThemesEvent;
import com.ralvavex.main.event.UpdatesFoundEvent;
import com.ralvavex.screen.lock.screenlock.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;

public class PromotionMainActivity extends BaseActivity implements Handler.Callback, ViewPager.OnPageChangeListener,
		View.OnClickListener, CordovaInterface {

	/**
	 * Set to this activity in onCreate and passed to helpers, DAOs and dialogs; null until then.
	 */
	Context context = null;

	/**
	 * Created in onCreate with this activity as its callback, so each posted message is handled by
	 * handleMessage on the main thread; nothing may post to it before that assignment.
	 */
	Handler handler = null;

	/**
	 * Makes onResume start DataLoadThread only on the first resume of this instance.
	 */
	private boolean resumed;

	private android.support.v4.app.FragmentManager fragmentManager = null;

	/**
	 * Holds one entry per shown page, in pager order; loadTabs gives each entry a rank equal to
	 * its index in this list, so a rank can be used as a pager position.
	 */
	final ArrayList<PageEntry> tabs = new ArrayList<PageEntry>();

	private ViewPager viewPager;
	private View actionView;
	private ImageView confirmButton;
	public TitlePageIndicator pageIndicator;

	/**
	 * Name of the tab asked for through the "tab" extra; it stays empty when no extra was given,
	 * and findTabIndex then finds no match unless a tab has an empty name.
	 */
	private String tab = "";
	private String action = null;
	private PromotionPagerAdapter pagerAdapter = null;

	/**
	 * The fragment of the visible page; it receives confirm-button clicks and the first chance at
	 * back presses.
	 */
	private BaseThemeFragment currentFragment = null;

	private View mainSetView = null;

	private View noticeView;
	private ImageView noticeIcon;
	private TextView noticeContent;
	private ImageView noticeCancel;
	private DisplayImageOptions defaultIcon;

	private View pageActionView;
	private ImageView menuArrow;

	/**
	 * Global entry count read from LockPrefs, kept apart from the per-version count stored in
	 * statusDao.
	 */
	private int launchCount = 0;

	/**
	 * Filled by loadVersionCode and used to build the per-version key "enter_times_<versionCode>".
	 */
	int versionCode = 0;

	com.evmeria.lock.database.StatusDao statusDao = null;

	private Tracker tracker; // Google Analytics

	/**
	 * Read and set only inside the synchronized openAdPage, so the ad activity opens at most once
	 * for this instance.
	 */
	private boolean adShown = false;

	private int pendingCount = 0;

	/**
	 * Each dialog is created only while its field is null, so checkNetworkStatus does not open a
	 * second copy while a reference is held.
	 */
	InfoDialog networkDialog, batteryDialog;

	/**
	 * Notice to show in the banner; showNotice and handleNoticeClick do nothing while it is null.
	 */
	Notice notice;
	boolean noticeLoading = false;

	private boolean initialized = false;

	/**
	 * Value of the "enter_channel" extra; it keeps the int default of 0 when the extra is absent.
	 */
	int enterChannel;

	private void setTabBadge(final int index, final int count) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters: statusDao and versionCode must exist before the counters that use
		// them, handleIntent must run before initViews so the requested tab is known, and
		// updateAllBadges needs the tabs that initViews loads.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		context = this;
		statusDao = new StatusDao(context);
		ThemeManager2.getInstance();
		tracker = GoogleAnalytics.getInstance(this).newTracker(
				getResources().getString(R.string.ga_trackingId));
		if (tracker != null) {
			// Marks the analytics screen session as started; onDestroy sets the same field to
			// "end".
			tracker.set("&sc", "start");
		}
		UpdateChecker.getInstance();
		loadVersionCode();
		fragmentManager = super.getSupportFragmentManager();
		pagerAdapter = new PromotionPagerAdapter(this, fragmentManager);

		handleIntent(getIntent().getExtras());

		handler = new Handler(this);
		initViews();
		updateAllBadges();

		sendBroadcast(new Intent("com.lockscreen.enterShop"));

		UpdateManager mUpdateManager = UpdateManager.getInstance(this);
		boolean hasNewVersion = mUpdateManager.hasNewVersion();

		// Shows the update prompt at most twice for each offered version code, unless the intent
		// sets "need_check_version". The count is kept in the "need_check_version" preferences,
		// keyed by that version code. Example: on the first run the stored value is 0, so the
		// prompt shows and 1 is stored; on the second run 1 < 2 shows it again and 2 is stored; on
		// the third run nothing shows and 3 is stored.
		if (hasNewVersion) {
			int needCheck = 0;
			if (UpdateManager.getInstance(this).getUpdateInfo() != null)
				try {
					SharedPreferences preferences = this.getSharedPreferences(
							"need_check_version", Context.MODE_PRIVATE);
					needCheck = preferences.getInt(""
							+ UpdateManager.getInstance(this).getUpdateInfo().verCode,
							0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (hasNewVersion) {
				if (needCheck < 2
						|| getIntent().getBooleanExtra("need_check_version",
								false)) {
					UpdateManager.getInstance(context).onActivityResume(this);
				}
			}
			// The counter write runs inside try because getUpdateInfo() may return null, and the
			// write is then skipped.
			try {
				SharedPreferences preferences = this.getSharedPreferences(
						"need_check_version", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = preferences.edit();
				ed.putInt(
						""
								+ UpdateManager.getInstance(this).getUpdateInfo().verCode,
						needCheck + 1).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		showOpenLockerDialog();

		startBackgroundWork();

	}

	/**
	 * Reads the optional extras "tab", "action" and "enter_channel". "action_setting" opens the
	 * main activity and "action_update" starts an update check; any other action is only stored.
	 * onNewIntent calls this again, and keys that are absent leave the earlier values in place.
	 */
	private void handleIntent(Bundle extras) {
		if (extras != null) {
			if (extras.containsKey("tab"))
				tab = extras.getString("tab");
			if (extras.containsKey("action")) {
				action = extras.getString("action");
				if (action.equals("action_setting")) {
					ActivityLauncher.startMainActivity(context, true);
				} else if (action.equals("action_update")) {
					UpdateManager mUpdateManager = UpdateManager.getInstance(context);
					mUpdateManager.checkUpdate(this,false);
				}
			}
			if (extras.containsKey("enter_channel"))
				enterChannel = extras.getInt("enter_channel");
		}
	}
	
	/**
	 * Checks for null because the notice views exist only after initNoticeViews has run.
	 */
	private void setNoticeVisible(boolean visible) {
		if (noticeView != null) {
			if (visible) {
				noticeView.setVisibility(View.VISIBLE);
			} else {
				noticeView.setVisibility(View.GONE);
			}

		}
	}

	private void setNoticeText(String noticeMessage) {
		if (noticeContent != null) {
			noticeContent.setText(noticeMessage);
		}
	}

	private void loadNoticeIcon(String url) {
		noticeIcon.setVisibility(View.VISIBLE);
		ImageSize size = new ImageSize();
		// The icon is requested square, with both sides taken from the notice_icon dimension.
		size.width = size.height = (int) getResources().getDimension(
				R.dimen.notice_icon);
		// The display options are built once and reused for later notices.
		if (defaultIcon == null) {
			defaultIcon = ImageLoaderHelper.getInstance(context).createOptions(
					R.drawable.default_icon_small);
		}
		ImageLoaderHelper.getInstance(context).displayWithOptions(
				url, noticeIcon, defaultIcon, R.drawable.default_icon_small,
				size);

	}

	/**
	 * Returns the rank of the first entry whose tab name equals category, or -1. Since the rank
	 * equals the list position, the result can be used as a pager index. Example: for tabs [Hot,
	 * Tags], findTabIndex("Tags") returns 1.
	 */
	private int findTabIndex(String category) {
		final int size = tabs.size();
		int i = 0;
		PageEntry entry = null;
		for (; i < size; i++) {
			entry = tabs.get(i);
			if (entry != null && entry.tabInfo.name.equals(category)) {
				return entry.tabInfo.rank;
			}
		}
		return -1;
	}

	/**
	 * Asks AppGlobals for a count for each tab name and badges tabs whose count is positive; each
	 * entry sits in its own try so one failure does not stop the rest.
	 */
	private void updateAllBadges() {
		int i = 0;
		PageEntry entry;

		int size = tabs.size();
		for (i = 0; i < size; i++) {
			try {
				entry = tabs.get(i);
				int count = AppGlobals.takeCount(entry.tabInfo.name);
				if (count > 0)
					setTabBadge(entry.tabInfo.rank, count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showOpenLockerDialog() {
		// Prompts the user to turn on the locker only when the lock is disabled.
		if (!LockSettings.isLockEnabled()) {
			String title = getLocalizedString("lab_open_locker");
			String content = getLocalizedString("lab_notice_open_locker");
			DialogUtils.showMessage(context, title, content, null, null,
					new MainDialogCallback(this));
		}
	}

	/**
	 * Clears all the expired ads.
	 */
	final void clearExpiredAds() {
		try {
			File adFolder = Tools.getLocaleAdDir();
			boolean hasAd = false;
			String time = statusDao.getData(AdResourceManager.getInstance(
					context).getCurrentAdKey());
			if (time != null) {
				try {
					final long endTime = Long.parseLong(time);
					hasAd = System.currentTimeMillis() < endTime;
				} catch (Exception e) {
					// A value that cannot be parsed counts as expired, as does a missing one.
					hasAd = false;
				}
			}
			// Expired ads lose both their stored key and their folder; the folder is removed again
			// if recursive deletion left it behind.
			if (!hasAd) {
				try {
					statusDao.removeValue(AdResourceManager.getInstance(
							context).getCurrentAdKey());
					Tools.deleteRecursively(adFolder);
					if (adFolder.exists()) {
						adFolder.delete();
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			} else if (adFolder != null && adFolder.exists()) {
				// A live ad on disk is shown through message 1282, which runs openAdPage on the
				// main thread.
				handler.sendEmptyMessage(1282);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void openAdPage() {
		if (!adShown) {
			try {
				// Opens the first entry listed in the ad folder; File.listFiles gives no order
				// guarantee, so which entry that is when several exist depends on the file system.
				final File[] files = Tools.getLocaleAdDir().listFiles();
				if (files != null && files.length > 0) {
					adShown = true;
					File adFolder = files[0];
					Intent i = new Intent(context, AdActivity.class);
					Bundle bd = new Bundle();
					// The ad activity gets a file URL that points at index.html inside that
					// folder.
					bd.putString("url",
							"file:///" + adFolder.getAbsolutePath()
									+ "/index.html");
					i.putExtras(bd);
					startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts entries to this screen, both globally and per app version, and runs first-entry and
	 * fourth-entry actions. The stored per-version value is the number of earlier entries, so a
	 * stored 3 means this is the fourth entry for this version.
	 */
	final void handleLaunchCount() {
		boolean enterTheme = false;
		launchCount = LockPrefs.getEnterTimes();
		int countForApp = 0;
		final String countStr = statusDao.getValue("enter_times_"
				+ versionCode);
		if (!Tools.isEmpty(countStr)) {
			countForApp = Integer.parseInt(countStr);
		}
		// Only on the very first entry: an optional config file on external storage may name a
		// theme package to apply, and this is tried only when the lock is enabled and storage is
		// mounted.
		if (launchCount == 0) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				if (LockSettings.isLockEnabled()) {
					File file = new File(Environment.getExternalStorageDirectory(),
							"screenlock/default_them.cfg");
					if (file.exists()) {
						InputStream inputStream = null;
						try {
							inputStream = new FileInputStream(file);
							// Reads at most 10 KB with a single read call; a longer file is cut
							// off before parsing, and an empty file makes read return -1, so the
							// String constructor throws and the catch skips the theme.
							byte[] b = new byte[10 * 1024];
							int len = inputStream.read(b);
							String json = new String(b, 0, len, "utf-8");
							if (json != null && !"".equals(json)) {
								JSONObject obj = new JSONObject(json);
								if (obj != null) {
									String pkgName = obj.getString("them_pkg_name");
									if (pkgName != null && !pkgName.equals("")) {
										final AppDetail theme = new AppManager(context)
												.loadAppInfo(pkgName);
										if (theme != null) {
											ThemeManager2.getInstance().applyLocalTheme(theme);
											enterTheme = true;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							if(inputStream!=null){
								try {
									inputStream.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// The config file is deleted after the attempt, whether or not parsing
						// worked, so it is acted on only once.
						file.delete();
					}

				}
			}
			// Message 1289 starts the weather location lookup; message 1285 broadcasts the current
			// theme only when no theme came from the config file.
			handler.sendEmptyMessage(1289);
			if(!enterTheme){
				handler.sendEmptyMessage(1285);
			}
		}

		if (countForApp == 3) {
			boolean showDialog = false;
			final String flagStr = statusDao.getValue("mark_flag");
			try {
				// A missing mark_flag gives -1. Flag 2 suppresses the rating dialog, while any
				// other value other than 1, or a parse failure, shows it through message 1286.
				final int flag = !Tools.isEmpty(flagStr) ? Integer.parseInt(flagStr) : -1;
				if (flag == 1) {
					// Flag 1 leaves the launch counters untouched.
					final String localStr = statusDao
							.getData("mark_flag");
					final int localVersionCode = localStr != null
							&& !"".equals(localStr) && !Tools.isEmpty(localStr) ? Integer
							.parseInt(localStr) : -1;
					final PackageInfo pi = Tools.getPackageInfo(getPackageName());
					if (pi != null) {
						countForApp = pi.versionCode;
						return;
					}
					countForApp = localVersionCode;
					return;
				} else if (flag != 2) {
					showDialog = true;
				}
			} catch (Exception e) {
				Logger.logException(e);
				showDialog = true;
			}
			if (showDialog)
				handler.sendEmptyMessage(1286);
		}

		// Both counters grow by one and are saved; the per-version record stores the version code
		// as its data.
		launchCount += 1;
		countForApp += 1;
		LockPrefs.setEnterTimes(launchCount);
		statusDao.setValueWithData("enter_times_" + versionCode,
				String.valueOf(countForApp), String.valueOf(versionCode));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resumed flag means pausing and resuming again does not reload the data.
		if (!resumed)
			new DataLoadThread(this).start();
		resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void showRatingDialog() {
		// The rating prompt is offered only when Tools reports Google Play as installed;
		// MarkFlagCallback handles the user's choice.
		if (Tools.isGooglePlayInstalled()) {
			String title = getLocalizedString("title_rating_dialog");
			String msg = getLocalizedString("content_rating");
			String cancelText = getLocalizedString("btn_refuse_rating");
			String okText = getLocalizedString("btn_confirm_rating");
			ConfirmDialog dialog = new ConfirmDialog(context, title, msg);
			dialog.setPositiveText(cancelText);
			dialog.setNegativeText(okText);
			dialog.setCallback(new MarkFlagCallback(this));
			dialog.show();
		}
	}

	/**
	 * Dispatches the numbered messages posted by background code and event handlers. After
	 * handling, any queued copies with the same what are removed, so a burst of identical messages
	 * runs once. Returning false reports the message as not consumed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 1282:
			openAdPage();
			break;

		case 1283:
			showWindowPermissionDialog();
			break;
		case 1284:
			updateAddedCount(msg.arg1);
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
		default:
			break;
		}

		handler.removeMessages(msg.what);
		return false;
	}

	/**
	 * These onEvent methods are found by their names and event types. The two package events
	 * recount through refreshAddedPackages, which posts message 1284, so the UI update runs on the
	 * main thread.
	 */
	public void onEvent(PackageInstalledEvent event) {
		refreshAddedPackages();
	}

	public void onEvent(UpdatesFoundEvent event) {
		refreshAddedPackages();
	}

	public void onEvent(NewVersionEvent event) {
		// Waits 2000 ms before running WindowTokenCheckTask.
		handler.postDelayed(new WindowTokenCheckTask(this), 2000);
	}

	public void onEvent(AdReadyEvent event) {
		openAdPage();
	}

	public void onEventMainThread(NewThemesEvent event) {
		updateAllBadges();
	}

	private void showWindowPermissionDialog() {
		InfoDialog dialog = new InfoDialog(context,
				getLocalizedString("lab_open_window_manager"));
		dialog.setCallback(new OpenAppSettingsListener(this));
		dialog.show();
	}

	private void loadVersionCode() {
		// Uses this app's own package info; the result keys the per-version launch counter.
		versionCode = Tools.getPackageInfo(getPackageName()).versionCode;
	}

	@Override
	public void onClick(View view) {
		try {
			int viewId = view.getId();
			// The confirm button forwards its id to the visible fragment, a tap on the banner
			// opens the notice's target, and the cancel icon hides the banner and records the
			// notice as handled.
			if (viewId == R.id.btn_confirm) {
				if (currentFragment != null)
					currentFragment.onActionClick(viewId);
			} else if (viewId == R.id.main_notice) {
				handleNoticeClick();
			} else if (viewId == R.id.notice_cancel) {
				setNoticeVisible(false);
				markNoticeDealt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Tells the old fragment it is hidden before the new one is told it is visible; the modulo
		// maps the position onto the tabs list.
		if (currentFragment != null) {
			currentFragment.onVisibilityChanged(false);
		}
		currentFragment = tabs.get(position % tabs.size()).fragment;
		if (currentFragment != null) {
			currentFragment.onVisibilityChanged(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onBackPressed() {
		try {
			// The visible fragment handles back first; the activity finishes only when there is no
			// fragment or the fragment returns false.
			if (currentFragment == null || !currentFragment.onBackPressed()) {
				finish();
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reads the new extras and switches pages only when the requested tab is
		// found.
		handleIntent(intent.getExtras());
		int currentIndex = findTabIndex(tab);
		if (currentIndex >= 0) {
			pageIndicator.setCurrentItem(currentIndex);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Records the exit event, ends the analytics screen session, resets AppGlobals and empties
		// the tabs list.
		UserEventLog.getInstance().record(AnalyticsEvent.forExit());
		if (tracker != null) {
			tracker.set("&sc", "end");
		}
		AppGlobals.reset();
		tabs.clear();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return null;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}

	/**
	 * Adds the updatable-app count to the number of added packages and sends the total to the main
	 * thread as arg1 of message 1284. Example: 2 updatable apps and 3 added packages give 5. The
	 * list of added package names is returned to the caller.
	 */
	public ArrayList refreshAddedPackages() {
		ArrayList<String> installedPkg = new InstalledPkgDao(context)
				.getAddedPkgNames();
		Message msg = new Message();
		msg.what = 1284;
		msg.arg1 = AppGlobals.updatableApps.size()
				+ installedPkg.size();
		handler.sendMessage(msg);
		return installedPkg;
	}

	public void checkNetworkStatus() {
		// Dialogs are opened only while the decor view has a live window token, since they need an
		// attached window.
		IBinder token = getWindow().getDecorView().getWindowToken();
		if (token != null && token.isBinderAlive()) {
			// When Tools.getNetworkType() returns 8210, the no-network dialog is offered;
			// otherwise the battery dialog appears only if LockSettings does not allow network
			// use.
			if (Tools.getNetworkType() == 8210) {
				if (networkDialog == null) {
					networkDialog = DialogUtils.showOptionDialog(this,
							getLocalizedString("lab_no_net_find"),
							getLocalizedString("cancel"),
							getLocalizedString("lab_set_net"),
							new MainNetworkSettingsListener(this));
					networkDialog.setOnDismissListener(new MainNetworkDialogDismissListener(
							this));
				}
			} else {
				if (!LockSettings.isNetworkAllowed()) {
					if (batteryDialog == null) {
						batteryDialog = DialogUtils
								.showOptionDialog(
										this,
										getLocalizedString("lab_battery_low_and_close_net"),
										getLocalizedString("cancel"),
										getLocalizedString("lab_close_battery_low_net_config"),
										new MainBatterySettingsListener(this));
						batteryDialog
								.setOnDismissListener(new MainBatteryDialogDismissListener(
										this));
					}
				}
			}
		}
	}

	private void initViews() {
		// loadTabs must fill the tabs list before the adapter is attached and before findTabIndex
		// is called.
		loadTabs();
		actionView = findViewById(R.id.action);
		confirmButton = (ImageView) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		
		pageIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setTextColor(0xFF646464);
		pageIndicator.setSelectedColor(0xFFCE0200);
		pageIndicator.setFooterColor(0xFFCE0200);
		pageIndicator.setSelectedBold(getResources().getBoolean(
				R.bool.tab_title_text_selected_bold));
		pageIndicator.setOnPageChangeListener(this);
		pageIndicator.setViewPager(viewPager);

		mainSetView = findViewById(R.id.item_mainset);
		mainSetView.setVisibility(View.INVISIBLE);

		pageActionView = findViewById(R.id.page_action);
		menuArrow = (ImageView) findViewById(R.id.item_menu_arrow);

        // A result of -1 (no match) falls back to page 0; onPageSelected is called directly so
        // currentFragment is set for the first page.
        int currentItem = findTabIndex(tab);
        currentItem = currentItem > 0 ? currentItem : 0;
		pageIndicator.setCurrentItem(currentItem);
		onPageSelected(currentItem);
		// The notice views are bound last, so banner code that runs earlier meets null views,
		// which the setters guard against.
		initNoticeViews();
	}

	private void initNoticeViews() {
		noticeView = findViewById(R.id.main_notice);
		noticeIcon = (ImageView) findViewById(R.id.notice_icon);
		noticeContent = (TextView) findViewById(R.id.notice_content);
		noticeCancel = (ImageView) findViewById(R.id.notice_cancel);
		noticeView.setOnClickListener(this);
		noticeCancel.setOnClickListener(this);
	}

	private void handleNoticeClick() {
		if (notice != null) {
			setNoticeVisible(false);
			// The action type selects the target: 1 opens a theme detail from connectUrl, 2 opens
			// a theme list by connectId, 3 installs an APK from connectUrl, and 4 opens a theme
			// detail with downloading turned off; other types only hide the banner.
			switch (notice.actionType) {
			case 1:
				LockBiz.startThemeDetailFromOutside(context,
						notice.connectUrl, true, -1);
				break;
			case 2:
				LockBiz.startThemesActivity(context, notice.connectId,
						null, false);
				break;
			case 3:
				try {
					ApkInstaller
							.install(context, notice.connectUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				Bundle bundle = new Bundle();
				bundle.putBoolean("disable_download",
						true);
				LockBiz.startThemeDetailFromOutside(context,
						notice.connectUrl, true, -1, bundle);
				break;
			default:
				break;
			}
		}
	}

	private void startBackgroundWork() {
		NoticeLoadThread loadThread = new NoticeLoadThread(this);
		loadThread.start();
	}

	/**
	 * Stores a record under "notice_deal_notice_<id>" with the notice id as its value and the
	 * current time as its data. A null notice makes the field access throw inside the try, and the
	 * error is only logged.
	 */
	private void markNoticeDealt() {
		if (statusDao == null) {
			statusDao = new StatusDao(context);
		}
		try {
			statusDao.setValueWithData(
					"notice_deal_notice_" + notice.id,
					String.valueOf(notice.id),
					String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private void showNotice() {
		if (notice != null) {
			// The icon loads only when the notice has a non-empty image URL; the title and
			// visibility are set in every case.
			if (notice.imageUrl != null && !"".equals(notice.imageUrl)) {
				loadNoticeIcon(notice.imageUrl);
			}
			setNoticeText(notice.title);
			setNoticeVisible(true);
		}
	}

	private void locateWeatherCity() {
		LocationFetcher locationFetcher = new LocationFetcher(context);
        // The fetcher is handed to its own listener, so the listener can reach it when an update
        // arrives.
        locationFetcher.start2(new LocationUpdateListener(this, locationFetcher),
        		12);
	}

	/**
	 * Only tabs with showType 1 and type "TAG" or "HOT" become pages: TAG gets a ThemeTagFragment
	 * and HOT a ThemeListFragment, each given "theme_type" as an argument. A tab's rank is the
	 * number of pages added before it, so it matches its index in the tabs list. Example: for
	 * records [HOT, other type, TAG], HOT gets rank 0, the other one is skipped, and TAG gets rank
	 * 1.
	 */
	private void loadTabs() {
		int i = 0;
		int position = 0;
		ArrayList<Tab> tabList = new TabInfoStore(context).loadTabs();
		Tab tab = null;
		if (tabList != null && !tabList.isEmpty()) {
			for (i = 0; i < tabList.size(); i++){
				tab = tabList.get(i);
				PageEntry entry = new PageEntry(this);
				entry.tabInfo = tab ;
				entry.tabInfo.rank = position ;
				BaseThemeFragment fragment = null;
				switch (tab.showType) {
				case 1:
					if("TAG".equals(tab.type)){
						fragment = new ThemeTagFragment();
						position += 1;
					}else if("HOT".equals(tab.type)){
						fragment = new ThemeListFragment();
						position += 1;
					}else{
						continue ;
					}
					Bundle bundle = new Bundle();
                    bundle.putString("theme_type", tab.type);
                    fragment.setArguments(bundle);
					break;
				default:
					break;
				}
				if (fragment != null){
					fragment.setCategory(tab.name);
					entry.fragment = fragment;
					tabs.add(entry);
				}
			}
		}
	}

	public void updateAddedCount(int count) {
	}

	@Override
	public void onAttachFragment(Fragment fragment) {

		super.onAttachFragment(fragment);
	}

}

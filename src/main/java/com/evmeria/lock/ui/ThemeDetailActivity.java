/*
 * Shows the detail page for one theme or app entry, and drives its single download, install, apply
 * or open button from the entry's status code. Intent extras pick the entry from AppGlobals, a
 * background load thread is started, and refresh copies the entry into the name, the intro page,
 * the optional recommendation page, the status button and the popup menu. ThemeManager2 posts
 * progress and state messages to this activity's Handler, which swaps in the fresh entry and
 * redraws the button or menu. The handler is registered in onCreate and removed in onDestroy.
 * Button clicks branch on the same effective status that the display used.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.ActionItem;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.DeviceSettings;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.PopupInfo;
import com.evmeria.lock.util.PopupMenuHelper;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.ui.widget.HjScrollLayoutH;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.ui.widget.ThemeProduceView;
import com.evmeria.lock.ui.widget.ThemeRecommendView;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.common.download.DownloadProgress;
import com.ralvavex.main.event.LockStateChangedEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/************************************************************************
 * 主题详情页
 */
public class ThemeDetailActivity extends BaseActivity implements
        Handler.Callback, View.OnClickListener {
    /**
     * Action ids are both ActionItem.itemId and the keys of menuItems and menuHolder.config.views,
     * so the menu's iteration order is share, uninstall, install.
     */
    private final static int ACTION_SHARE = 1;
    private final static int ACTION_UNINSTALL = 2;
    private final static int ACTION_INSTALL = 3;

    /**
     * Set to this activity in onCreate and passed to helpers that need a Context.
     */
    Context             context     = null;
    private ThemeProduceView produceView = null;
    /**
     * Checked by loadData to avoid starting a second load thread; nothing shown here sets it.
     */
    boolean             loading = false;
    /**
     * When true, updateButtons greys the button, shows the disabled label and disables the click,
     * whatever the status.
     */
    boolean             disableDownload;
    /**
     * Current entry. Most methods dereference it without a null check, so they may run only after
     * readArguments or the loader has set it.
     */
    AppDetail           theme;
    int                 themeId;
    String              pkgName;
    
    private boolean     showRecommend = true;	// 是否显示精选推荐

    // biz
    private ImageLoaderHelper imageLoader = null;
    /**
     * Shared ThemeManager2 instance: it sends the state messages handled here and carries out
     * download, install and apply.
     */
    private ThemeManager2 downloadManager = null;

    /**
     * Main-thread handler whose callback is this activity; it is the handler registered with
     * downloadManager.
     */
    private Handler     handler;
    /**
     * Formats a 0..1 ratio as a percentage with at most one decimal, e.g. 0.4567 becomes "45.7%".
     */
    private DecimalFormat percentFormat;

    // data
    private String pauseLabel = null;
    /**
     * The status labels are loaded once in loadLabels before any drawing; the share and uninstall
     * labels are loaded lazily when the menu needs them.
     */
    private String startLabel = null;
    private String errorLabel = null;
    private String finishLabel = null;
    private String installLabel = null;
    private String applyLabel = null;
    private String updateLabel = null;
    private String downloadLabel = null;
    private String waitLabel = null;
    private String continueLabel = null;
    private String retryLabel = null;
    private String appliedLabel = null;
    private String disabledLabel = null;
    private String openLabel = null;
    boolean fromOutside;
    /**
     * Set to true whenever the "from_local" extra is present, whatever its value. It changes which
     * status code updateButtons and onDownloadClick use.
     */
    private boolean     fromLocal       = false;

    // menu
    Handler callbackHandler = new ThemeDetailHandler(this);

    /**
     * ActionItems keyed by action id. keyAt iteration yields ascending keys, which fixes the order
     * of the rows in the menu.
     */
    private SparseArray menuItems = new SparseArray();

    private AdView      adView;
    private InterstitialAd interstitialAd;
    private PopupWindow popupWindow;
    /**
     * Top of the visible window frame, measured on the first showPopup. Zero or less means it has
     * not been measured yet.
     */
    private int         statusBarHeight;
    private PopupInfo   menuHolder;
    private String      uninstallLabel  = null;
    private String      shareLabel      = null;
    /**
     * Read from resources on the first showPopup; -1 means it has not been loaded yet.
     */
    private int         menuMarginRight = -1;
    
    /**
     * Horizontal pager: the intro view is page 0 and the recommendation view, when added, is page
     * 1.
     */
    private HjScrollLayoutH contentLayout;
    /**
     * Stays null when showRecommend was false at initViews time, so refresh checks it before use.
     */
    private ThemeRecommendView recommendView;

    // views
    private ProgressBarView progressBar;
    private LinearLayout    centerButtonLayout;
    private LinearLayout    rightButtonLayout;
    private LinearLayout    leftButtonLayout;
    private TextView        nameView;
    private View            actionView;
    private View            settingView;
    View            menuArrow;

    /**
     * Icon and label inside the download button; statusText also shows the download percentage.
     */
    private ImageView       statusIcon;
    private TextView        statusText;
    /**
     * Shown only while the button has its green (enabled) backgrounds.
     */
    private ImageView       flagView;
    private View            downloadButton;

    /**
     * msg.obj is expected to be a package name. If it is null or unknown, detail stays null and
     * the message is ignored, as are messages for other packages. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        AppDetail detail = null;
        try {
            detail = AppGlobals.findAppByPackage(msg.obj.toString());
        } catch (Exception e) {
            // ignore
        }

        try {
            if (detail != null) {
                // Only updates for the package on screen are used; the cached entry is replaced
                // with the fresh global copy.
                if (detail.pkgName.equals(theme.pkgName)) {
                    theme = detail;
                    switch (msg.what) {
                        // These codes leave the switch and reach the shared redraw below, with
                        // toasts enabled.
                        case 90113:
                        case 90115:
                        case 90116:
                        case 90117:
                        case 90121:
                            break;
                        // arg1 is the amount downloaded and arg2 the total, e.g. 300 of 1200 gives
                        // 0.25 and the text "25%". A total of zero or less is skipped so that no
                        // infinite or NaN ratio is formatted.
                        case 90114:
                            if (msg.arg2 > 0) {
                                double progress = msg.arg1 * 1.0f / msg.arg2;
                                statusText.setText(percentFormat.format(progress));
                            }
                            return false;
                        case 90118:
                            // A full redraw that may show a status toast.
                            updateButtons(true);
                            return false;
                        // A redraw with no toast.
                        case 90122:
                        case 90123:
                            updateButtons(false);
                            return false;
                        // The menu is synced first, then execution falls to the shared redraw.
                        case 90119:
                        case 90120:
                            updateMenu();
                            break;
                        default:
                            return false;
                    }
                    if (detail != null) {
                        theme.category = detail.category;
                        theme.sortOrder = detail.sortOrder;
                        theme.visible = detail.visible;
                        // Of the codes that reach this point, only 90120 redraws without a toast.
                        if (msg.what == 90120) {
                            updateButtons(false);
                        } else {
                            updateButtons(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches by view id; the share icon toggles the popup. Exceptions are printed, so a click
     * never brings the activity down.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.rl_download) {
                onDownloadClick();
            } else if (id == R.id.img_share) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
            } else if (id == R.id.rl_setting) {
                openSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readArguments must run before initViews, because initViews reads showRecommend to decide
        // whether the recommendation page is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail_page);
        context = this;
        handler = new Handler(this);
        percentFormat = new DecimalFormat("#.#%");

        imageLoader = ImageLoaderHelper.getInstance(context);
        downloadManager = ThemeManager2.getInstance();
        // Paired with removeMessageHandler in onDestroy.
        downloadManager.addMessageHandler(handler);

        loadLabels();
        readArguments(getIntent().getExtras());
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none are handled after the views are gone.
        handler.removeCallbacksAndMessages(null);
        downloadManager.removeMessageHandler(handler);
    }

    /**
     * The activity is reused for another entry. theme is cleared so readArguments looks it up
     * afresh, and the pager returns to the intro page. Flags whose keys are absent from the new
     * extras keep their old values, and the recommendation page is neither added nor removed.
     */
    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        theme = null;
        if(contentLayout != null){
        	contentLayout.scrollToPage(0);
        }
        readArguments(data.getExtras());
        loadData();
    }

    @Override
    protected void onPause() {
        // Dismisses the menu before the activity loses focus.
        hidePopup();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates the row view for item, then measures the popup height from every entry in menuItems.
     * The caller must put the item into menuItems first, as refreshMenu does, or the height will
     * not count it.
     */
    private View buildMenuView(ActionItem item) {
        View view = PopupMenuHelper.createMenuItemView(context, menuHolder.config.layout, item);
        ArrayList<ActionItem> items = new ArrayList();
        int num = menuItems.size();
        for (int i = 0; i < num; i++) {
            items.add((ActionItem) menuItems.get(menuItems.keyAt(i)));
        }
        ImageSize size = PopupMenuHelper.measurePopupSize(items);
        popupWindow.setHeight(size.height);
        items.clear();
        return view;
    }

    /**
     * Does nothing unless a view is registered for actionId. Otherwise it removes the item from
     * menuItems, the view map and the layout, then resizes the popup for the items left.
     */
    private void removeMenuItem(int actionId) {
        View view = (View) menuHolder.config.views.get(actionId);
        if (view != null) {
            menuItems.remove(actionId);
            menuHolder.config.views.remove(actionId);
            menuHolder.config.layout.removeView(view);
            ArrayList<ActionItem> items = new ArrayList();
            int num = menuItems.size();
            for (int i = 0; i < num; i++) {
                items.add((ActionItem) menuItems.get(menuItems.keyAt(i)));
            }
            ImageSize size = PopupMenuHelper.measurePopupSize(items);
            popupWindow.setHeight(size.height);
            items.clear();
        }
    }

    /**
     * A null bundle changes nothing, and absent keys leave their fields as they were. pkg_name
     * takes priority: the theme_id lookup happens only if no entry was found by package.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("pkg_name")) {
                pkgName = bundle.getString("pkg_name");
                theme = AppGlobals.findAppByPackage(pkgName);
            }
            if (bundle.containsKey("theme_id")) {
                themeId = bundle.getInt("theme_id");
                if (theme == null) {
                    theme = AppGlobals.findAppById(Integer.valueOf(themeId));
                }
            }
            if (bundle.containsKey("disable_download")) {
                disableDownload = bundle.getBoolean("disable_download");
            }
            if (bundle.containsKey("from_outside")) {
                fromOutside = bundle.getBoolean("from_outside");

                if (!fromOutside) {// 外部启用时，不发送GA事件
                    // A tracker is created only when from_outside is present and false.
                    GoogleAnalytics.getInstance(this)
                            .newTracker(getResources().getString(R.string.ga_trackingId));
                }
            }
            if (bundle.containsKey("from_local")) {
                fromLocal = true;
            }
            if (bundle.containsKey("show_recommend_apps")) {
                showRecommend = bundle.getBoolean("show_recommend_apps");
            }
        }
    }

    /**
     * Greys the three button segments and hides the flag when either the argument or
     * disableDownload is true; otherwise it shows green segments and the flag.
     */
    private void updateDownloadButtons(boolean disabled) {
        if (disabled || disableDownload) {
            flagView.setVisibility(View.GONE);
            centerButtonLayout.setBackgroundResource(R.drawable.btn_download_center_gray);
            rightButtonLayout.setBackgroundResource(R.drawable.btn_download_right_gray);
            leftButtonLayout.setBackgroundResource(R.drawable.btn_download_left_gray);
        } else {
            flagView.setVisibility(View.VISIBLE);
            centerButtonLayout.setBackgroundResource(R.drawable.btn_download_center_green);
            rightButtonLayout.setBackgroundResource(R.drawable.btn_download_right_green);
            leftButtonLayout.setBackgroundResource(R.drawable.btn_download_left_green);
        }
    }

    private void showToast(String value) {
        ToastHelper.getInstance(context).show(value);
    }

    /**
     * Effective status: the category is used, unless the entry is visible and is not local, or has
     * category 25, or has a sortOrder other than 16; then sortOrder is used. Example: visible,
     * local, category 24, sortOrder 16 keeps 24. When report is true, state toasts are shown.
     */
    private void updateButtons(boolean report) {
        int category = theme.category;
        if (theme.visible && (!fromLocal || category == 25 || theme.sortOrder != 16)) { // isVisible
            category = theme.sortOrder;
        }
        // Only effective status 25 greys the button while keeping it clickable.
        if (category == 25) {
            updateDownloadButtons(true);
        } else {
            updateDownloadButtons(false);
        }
        // With downloads disabled the status switch is skipped entirely and the button stops
        // taking clicks.
        if (!disableDownload) {
            switch (category) {
                case 16:
                    if(theme.visible){
                        statusIcon.setImageResource(R.drawable.img_update);
                        statusText.setText(updateLabel);
                    }else{
                    	statusIcon.setImageResource(R.drawable.img_download);
                    	statusText.setText(downloadLabel);
                    }
                    break;
                // Only the icon changes; the text is left to updateProgress or to progress
                // messages.
                case 17:
                    statusIcon.setImageResource(R.drawable.img_pause);
                    break;
                case 22:
                    statusIcon.setImageResource(R.drawable.img_pause);
                    if (report) {
                        showToast(startLabel);
                    }
                    statusText.setText(waitLabel);
                    break;
                case 19:
                case 20:
                    statusIcon.setImageResource(R.drawable.img_download);
                    if (report) {
                        showToast(pauseLabel);
                    }
                    statusText.setText(continueLabel);
                    break;
                case 23:
                	if(theme.visible){
                        statusIcon.setImageResource(R.drawable.img_update);
                        statusText.setText(updateLabel);
                    }else{
                    	statusIcon.setImageResource(R.drawable.img_install);
                    	statusText.setText(installLabel);
                    }
                    if (report) {
                        showToast(finishLabel);
                    }
                    break;
                case 21:
                    statusIcon.setImageResource(R.drawable.img_download);
                    statusText.setText(retryLabel);
                    if (report) {
                        showToast(errorLabel);
                    }
                    break;
                case 25:
                    // showInterstitialAd shows the interstitial if one has finished loading.
                    showInterstitialAd();
                    statusIcon.setImageDrawable(null);
                    statusText.setText(appliedLabel);
                    break;
                case 24:
                    statusIcon.setImageResource(R.drawable.img_apply);
                    if (theme.isApp) {
                        statusText.setText(openLabel);
                    } else {
                        // The banner is revealed only in the apply state for a non-app theme. It
                        // starts invisible and is never hidden again here.
                        adView.setVisibility(View.VISIBLE);
                        statusText.setText(applyLabel);
                    }
                    break;
            }
        } else {
            statusIcon.setImageDrawable(null);
            statusText.setText(disabledLabel);
            downloadButton.setEnabled(false);
        }
    }

    final void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the label fields used by updateButtons; it must run before the first redraw.
     */
    private void loadLabels() {
        pauseLabel = getLocalizedString("lab_download_pause");
        errorLabel = getLocalizedString("lab_download_error");
        startLabel = getLocalizedString("lab_download_start");
        installLabel = getLocalizedString("lab_install");
        downloadLabel = getLocalizedString("lab_download");

        waitLabel = getLocalizedString("lab_download_wait");
        continueLabel = getLocalizedString("lab_continue");
        retryLabel = getLocalizedString("lab_retry");
        updateLabel = getLocalizedString("lab_update");
        applyLabel = getLocalizedString("lab_apply");
        appliedLabel = getLocalizedString("lab_applied");
        finishLabel = getLocalizedString("lab_download_finish");

        openLabel = getLocalizedString("lab_open");

        disabledLabel = getLocalizedString("lab_disable_download");
    }

    /**
     * Does nothing while theme is null. The first call creates the popup; later calls only sync
     * its rows.
     */
    final void refresh() {
        if (theme != null) {
            nameView.setText(theme.name);
            produceView.setData(theme);
            if(recommendView != null){
            	recommendView.setData(theme);
            }
            updateSettingVisibility();
            updateButtons(false);
            updateProgress();

            if (popupWindow == null) {
                initPopup();
            } else {
                refreshMenu();
            }
        }
    }

    /**
     * The spinner is shown only when there is no entry to display yet.
     */
    private void loadData() {
        if (!loading) {
            if (theme == null) {
                showProgress(true);
            }
            ThemeDetailLoadThread loadThread = new ThemeDetailLoadThread(this);
            loadThread.start();
        }
    }

    private void initViews() {
        contentLayout = (HjScrollLayoutH) findViewById(R.id.rl_content);
        
        progressBar = (ProgressBarView) findViewById(R.id.pb_wait);

        centerButtonLayout = (LinearLayout) findViewById(R.id.rl_center);
        rightButtonLayout = (LinearLayout) findViewById(R.id.rl_right);
        leftButtonLayout = (LinearLayout) findViewById(R.id.rl_left);

        nameView = (TextView) findViewById(R.id.tv_name);
        actionView = findViewById(R.id.page_action);
        menuArrow = findViewById(R.id.item_menu_arrow);
        settingView = findViewById(R.id.rl_setting);

        // 主题简介
        produceView = new ThemeProduceView(context, imageLoader);
        // The intro page is added first, so scrollToPage(0) returns to it.
        contentLayout.addView(produceView);
        // 相似推荐
        if(showRecommend){
	        recommendView = new ThemeRecommendView(context, imageLoader);
	        recommendView.showLoading();
	        contentLayout.addView(recommendView);
        }

        flagView = (ImageView) findViewById(R.id.img_flag);
        statusText = (TextView) findViewById(R.id.tv_progress);
        statusIcon = (ImageView) findViewById(R.id.img_download_status);
        // 广告
        adView = (AdView) findViewById(R.id.adView);
        // Stays invisible until updateButtons reaches the apply state for a non-app theme.
        adView.setVisibility(View.INVISIBLE);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest request = new AdRequest.Builder().build();
        // The interstitial is requested early so it may already be loaded when showInterstitialAd runs.
        interstitialAd.loadAd(request);

        // The setting view gets its listener in updateSettingVisibility, and only while it is
        // visible.
        downloadButton = findViewById(R.id.rl_download);
        downloadButton.setOnClickListener(this);

        findViewById(R.id.img_share).setOnClickListener(this);
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void downloadTheme() {
        downloadManager.handleThemeByPackage(context, theme.pkgName, true);
    }

    /**
     * The body is the description with its HTML markup removed, or a default text if the
     * description is null or empty. Three spaces and a link follow: marketUrl if present, else
     * downUrl, else the store link for this app's package. Example: an empty desc and an empty
     * marketUrl with a downUrl give the default text, three spaces, then the downUrl.
     */
    final void shareTheme() {
        String subject = getLocalizedString("lab_share_subject");
        String text = theme.desc == null || theme.desc.equals("") ? getLocalizedString(
                "lab_share_content") : Html.fromHtml(theme.desc).toString();
        text = text +"   "+( theme.marketUrl == null || "".equals(theme.marketUrl) ? 
        				(theme.downUrl == null || "".equals(theme.downUrl) ? Tools.getMarketUrl(getPackageName()) : theme.downUrl )
        				: theme.marketUrl);

        ApkInstaller.share(context, subject, text, null, theme.name);
    }

    /**
     * Uses the same effective status as updateButtons, so the action matches the label on screen.
     * 23 installs, 24 applies or opens, and the download-related codes hand the package to the
     * theme manager; 25 and other codes do nothing.
     */
    private void onDownloadClick() {
        int category = theme.category;
        if (theme.visible && (!fromLocal || category == 25 || theme.sortOrder != 16)) { // isVisible
            category = theme.sortOrder;
        }
        switch (category) {
            case 23:
                downloadManager.installTheme(theme);
                break;
            case 16:
            case 21:
            case 19:
            case 20:
            case 17:
            case 22:
                downloadTheme();
                // Every hand-off is logged to both analytics channels.
                Analytics.logEvent(context , "锁屏商店", "本地", "锁屏详情页", "下载主题", theme.pkgName);
            	Analytics.trackEvent(context, "锁屏商店", "下载主题", theme.pkgName, null);
                break;
            case 24:
                applyTheme();
                break;
        }
    }

    /**
     * App entries are simply launched. Themes enable the lock, check the minimum main version,
     * then apply.
     */
    private void applyTheme() {
        if (theme.isApp) {
            DeviceSettings.launchApp(context, theme.pkgName);
        } else {
            // Applying a theme turns the lock on first, and a LockStateChangedEvent tells listeners the
            // setting changed.
            if (!LockSettings.isLockEnabled()) {
                LockSettings.setLockEnabled(true);
                EventBus.getDefault().post(new LockStateChangedEvent());
            }
            
            // A negative value means the minimum version is not known yet, so the "min_version"
            // setting is fetched. A parse error puts it back to -1 so that a later apply tries
            // again; an empty setting leaves it negative.
            if(theme.minMainVersionCode < 0){
            	try{
            		String min = ActivityLauncher.getSettingValue("min_version");
            		if(!Tools.isEmpty(min)){
            			theme.minMainVersionCode = Integer.parseInt(min);
            		}
            	}catch(Exception e){
            		theme.minMainVersionCode = -1;
            		e.printStackTrace();
            	}
            }
            
            // Applies, confirms with a toast and sends the broadcast when the required version is
            // not above the installed one; otherwise it explains why it cannot.
            if(theme.minMainVersionCode <= AppGlobals.getVersionCode()){
            	downloadManager.applyLocalTheme(theme);
            	showToast(getLocalizedString("lab_settting_success"));
            	Tools.sendHiconBroadcast(theme.pkgName);
            }else{
            	showMinVersionDialog();
            }
        }
    }
    
    /**
     * With no network, an option dialog offers to open network settings. With a network, an info
     * dialog about the required version is shown, and ThemeDetailApplyDialogListener handles its
     * callback.
     */
    private void showMinVersionDialog(){
    	if(!ApkInstaller.isNetworkAvailable(context)){
    		DialogUtils.showOptionDialog(this, getLocalizedString("lab_no_net_find"), getLocalizedString("cancel"), getLocalizedString("lab_set_net"), new ThemeDetailDialogListener(this));
    	}else{
    		InfoDialog dlg = new InfoDialog(context, getLocalizedString("lab_theme_need_min_main_ver_code"));
    		dlg.setCallback(new ThemeDetailApplyDialogListener(this));
    		dlg.show();
    	}
    }

    /**
     * Uses sortOrder whenever the entry is visible, with no fromLocal rule, and does anything only
     * for status 17 or 22. Example: 512 of 2048 bytes gives 0.25 and the text "25%"; a file size
     * of zero leaves the text unchanged.
     */
    private void updateProgress() {
        int category = theme.category;
        if (theme.visible) {
            category = theme.sortOrder;
        }
        if (category != 17
                && category != 22) {
            return;
        }
    	// Entries of download type 2 with a store link, on a device that has Google Play, have no
    	// local progress record, so nothing is read.
    	if(theme.downType == 2 && Tools.isGooglePlayInstalled() && Tools.isMarketUrl(theme.marketUrl)){
    		// 通过GP下载
    	}else{
            DownloadProgress progress = DownloadManager2.getInstance(context)
                    .getInfo(theme.downUrl, true);
            if (progress != null) {
                if (progress.fileSize > 0) {
                    double percent = progress.downloaded * 1.0 / progress.fileSize;
                    statusText.setText(percentFormat.format(percent));
                }
            }
        }
    }

    /**
     * Share is always added. Uninstall is added for raw category 24 or 25, and install for 23,
     * each only when the entry is not this app's own package. The raw category is used, not the
     * effective status.
     */
    private void buildMenuItems() {
        ActionItem item = new ActionItem();
        item.itemId = ACTION_SHARE;
        item.iconRes = R.drawable.img_menu_share_normal;
        item.focusedIconRes = R.drawable.img_menu_share_focused;
        item.clickListener = new ThemeDetailShareClickListener(this);
        if (shareLabel == null) {
            shareLabel = getLocalizedString("lab_share");
        }
        item.title = shareLabel;
        menuItems.put(item.itemId, item);

        if (theme.category == 24
                || theme.category == 25) {
            if (!theme.pkgName.equals(getPackageName())) {
                item = new ActionItem();
                item.itemId = ACTION_UNINSTALL;
                item.iconRes = R.drawable.img_menu_uninstall_normal;
                item.focusedIconRes = R.drawable.img_menu_uninstall_focused;
                item.clickListener = new ThemeDetailUninstallButtonListener(this);
                if (uninstallLabel == null) {
                    uninstallLabel = getLocalizedString("lab_uninstall");
                }
                item.title = uninstallLabel;
                menuItems.put(item.itemId, item);
            }
        }

        if (theme.category == 23) {
            if (!theme.pkgName.equals(getPackageName())) {
                item = new ActionItem();
                item.itemId = ACTION_INSTALL;
                item.iconRes = R.drawable.img_menu_install_normal;
                item.focusedIconRes = R.drawable.img_menu_install_focused;
                item.clickListener = new ThemeDetailDownloadButtonListener(this);
                if (installLabel == null) {
                    installLabel = getLocalizedString("lab_install");
                }
                item.title = installLabel;
                menuItems.put(item.itemId, item);
            }
        }
    }

    private void updateMenu() {
        updateSettingVisibility();
        refreshMenu();
    }

    /**
     * The settings shortcut appears only for raw category 24 or 25 entries that are featured; its
     * click listener is attached at that point.
     */
    private void updateSettingVisibility() {
        if ((theme.category == 24 || theme.category == 25)
                && theme.featured) {
            settingView.setVisibility(View.VISIBLE);
            settingView.setOnClickListener(this);
        } else
            settingView.setVisibility(View.GONE);
    }

    /**
     * Runs only after the popup exists. For 24/25 it makes sure the uninstall item and view exist
     * and drops install; for 23 it does the reverse; otherwise it drops both. Unlike
     * buildMenuItems, it does not check for this app's own package.
     */
    private void refreshMenu() {
        if (popupWindow != null) {
            SparseArray views = menuHolder.config.views;
            if (theme.category == 24
                    || theme.category == 25) {
                ActionItem item = (ActionItem) menuItems.get(ACTION_UNINSTALL);
                if (item == null) {
                    item = new ActionItem();
                    item.itemId = ACTION_UNINSTALL;
                    item.iconRes = R.drawable.img_menu_uninstall_normal;
                    item.focusedIconRes = R.drawable.img_menu_uninstall_focused;
                    item.clickListener = new ThemeDetailUninstallListener(this);
                    if (uninstallLabel == null) {
                        uninstallLabel = getLocalizedString("lab_uninstall");
                    }
                    item.title = uninstallLabel;
                    menuItems.put(item.itemId, item);
                }
                View v = (View) views.get(item.itemId);
                if (v == null) {
                    v = buildMenuView(item);
                    views.put(item.itemId, v);
                }
                removeMenuItem(ACTION_INSTALL);
            } else if (theme.category == 23) {
                ActionItem item = (ActionItem) menuItems.get(ACTION_INSTALL);
                if (item == null) {
                    item = new ActionItem();
                    item.itemId = ACTION_INSTALL;
                    item.iconRes = R.drawable.img_menu_install_normal;
                    item.focusedIconRes = R.drawable.img_menu_install_focused;
                    item.clickListener = new ThemeDetailDownloadListener(this);
                    if (installLabel == null) {
                        installLabel = getLocalizedString("lab_install");
                    }
                    item.title = installLabel;
                    menuItems.put(item.itemId, item);
                }
                View v = (View) views.get(item.itemId);
                if (v == null) {
                    v = buildMenuView(item);
                    views.put(item.itemId, v);
                }
                removeMenuItem(ACTION_UNINSTALL);
            } else {
                removeMenuItem(ACTION_UNINSTALL);
                removeMenuItem(ACTION_INSTALL);
            }
            // Redraws the menu layout after rows were added or removed.
            menuHolder.config.layout.invalidate();
        }
    }

    private void openSettings() {
        LockBiz.openDiySceneByName(this, theme.pkgName, false);
    }

    /**
     * Menu items are built only on the first call. If the helper returns no holder, popupWindow
     * stays null.
     */
    public void initPopup() {
        if (menuItems.size() == 0) {
            buildMenuItems();
        }
        int num = menuItems.size();
        ArrayList<ActionItem> actionItems = new ArrayList();
        for (int i = 0; i < num; i++) {
            actionItems.add((ActionItem) menuItems.get(menuItems.keyAt(i)));
        }
        menuHolder = PopupMenuHelper.createPopupHolder(actionItems, context);
        if (menuHolder != null) {
            popupWindow = menuHolder.window;
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(new ThemeDetailPopupDismissListener(this));
            }
        }
    }

    /**
     * Anchors the popup at the top right, offset by the margin. Its y position is the action bar
     * height plus the status bar height, which puts the menu just below the bar.
     */
    public void showPopup() {
        if (popupWindow == null) {
            initPopup();
        }
        if (statusBarHeight <= 0) {
            Rect r = new Rect();
            View v = getWindow().getDecorView();
            v.getWindowVisibleDisplayFrame(r);
            statusBarHeight = r.top;
        }
        if (menuMarginRight < 0) {
            menuMarginRight = getResources().getDimensionPixelOffset(R.dimen.dimen_8);
        }
        if (menuArrow != null) {
            menuArrow.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(actionView, Gravity.TOP|Gravity.RIGHT, menuMarginRight, actionView.getMeasuredHeight()+statusBarHeight);
    }

    /**
     * Does nothing when there is no popup or it is not showing, so onPause and the toggle can call
     * it at any time.
     */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

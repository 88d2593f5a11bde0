/*
 * Screen that lists one subject's themes in a three-column pull-to-refresh grid. onCreate reads
 * the subject id from the intent, then starts SubjectLoadThread for the title and ThemesLoadThread
 * for the first page. Those threads and the grid listeners reach the UI only through handler
 * messages: 77825 loaded, 77826 failed, 77827 next page, 77828 subject loaded. handleMessage turns
 * these into adapter refreshes, loading-state changes and error dialogs. The themes list and the
 * page, hasMore, loading and showingCache fields are shared with the loader thread, and loading
 * stops loadThemes from starting a second load while one runs.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.biz.AdapterUpdateHandler;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.Subject;
import com.evmeria.lock.promotion.ui.themelist.ThemeGridAdapter;
import com.evmeria.lock.ui.BaseActivity;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class PromotionThemesActivity extends BaseActivity implements Handler.Callback,AdapterView.OnItemClickListener{

    /**
     * Source that ThemesLoadThread queries, by connectId, for both the cached record and each
     * requested page.
     */
    AppManager themeData;
    private ImageLoaderHelper imageLoader;
    Context context = null;
    private GridView gridView = null;
    private ProgressBarView progressBar = null;
    private PullToRefreshGridView refreshGrid;
    private TextView titleView;
    private View emptyView;
    private ThemeGridAdapter adapter = null;
    // 主题或壁纸集合
    final ArrayList themes = new ArrayList();
    Subject subject;
    /**
     * Subject id from the connect_id extra; with type 1, a missing id (-1) makes readIntentExtras
     * finish the activity.
     */
    int connectId = -1;
    /**
     * Built in onCreate with this activity as its callback, so every message the threads send is
     * handled on the main thread by handleMessage.
     */
    Handler handler = null;
    /**
     * Set true in ThemesLoadThread's constructor and false at the end of its run; loadThemes
     * starts nothing while it is true.
     */
    boolean loading = false;
    /**
     * Set in onDestroy so handleMessage ignores messages that loader threads send after the screen
     * is gone.
     */
    boolean destroyed = false;

    private AdapterUpdateHandler asyncImageHandler = null;
    private FloatPanelController  scrollListener =null;
    /**
     * Next page to request; it starts at 1 and ThemesLoadThread increments it after each non-empty
     * result.
     */
    int page = 1;
    /**
     * Follows the last response's state (true only for code 2) and is checked before any next-page
     * request.
     */
    boolean hasMore = true;
    /**
     * True while the grid shows the cached record rather than a fresh page; loadThemes then shows
     * a "refreshing" toast.
     */
    boolean showingCache = false;

    /**
     * showLoading is only passed on to ThemesLoadThread, where true makes it show the cached
     * record first. The spinner appears whenever the list is still empty, whatever showLoading is.
     */
    void loadThemes(boolean showLoading) {
        if (!loading) {

            if (themes == null || themes.size() == 0) {
                showLoadingState(true);
            }

            if (showingCache) {
                ToastHelper.getInstance(context).show(getLocalizedString("lab_is_refreshing"));
            }

            new ThemesLoadThread(this, showLoading).start();
        }
    }

    /**
     * true shows the spinner and hides the empty view. false hides the spinner and shows the empty
     * view only when no themes are loaded, as after a failed first load.
     */
    private void showLoadingState(boolean showLoading) {
        if (showLoading) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (themes == null || themes.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (subject != null) {
            titleView.setText(subject.name);
        }
    }

    /**
     * The grid only refreshes from the start (pull-down), long presses are swallowed, and the grid
     * itself shows emptyView while it has no items; tapping emptyView retries the load.
     */
    private void initViews() {
        refreshGrid = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
        refreshGrid.setTag("list");
        refreshGrid.setMode(RefreshMode.PULL_FROM_START);
        refreshGrid.setOnRefreshListener(new GridRefreshListener(this));
        gridView = refreshGrid.getRefreshableView();
        gridView.setLongClickable(true);
        gridView.setNumColumns(3);
        gridView.setOnItemLongClickListener(new ItemLongClickConsumer(this));
        gridView.setSelector(getResources().getDrawable(R.drawable.transparent));
        progressBar = (ProgressBarView)findViewById(R.id.pb_wait);
        titleView = (TextView)findViewById(R.id.tv_name);
        emptyView = findViewById(R.id.rl_empty);
        gridView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        gridView.setAdapter(adapter);
    }




	/**
	 * Type 0 or below finishes the activity, and so does type 1 without connect_id. Other positive
	 * types pass with connectId left at -1, and with no extras at all nothing is read.
	 */
	private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int type = extras.getInt("type");
            if (type <= 0) {
                finish();
                return;
            }
            // type 1: themes of a subject
            if (type == 1) {
                connectId = extras.getInt("connect_id", -1);
                if (connectId == -1) {
                    finish();
                    return;
                } else {
                    subject = new Subject();
                    // subject_name is optional; without it SubjectLoadThread later fetches the
                    // subject by connectId.
                    if (extras.containsKey("subject_name")) {
                        subject.name = extras.getString("subject_name");
                    }
                }
            }
        }
    }

    private void loadSubjectName() {
        SubjectLoadThread subjectThread = new SubjectLoadThread(this);
        subjectThread.start();
    }

    /**
     * An empty list detaches the adapter entirely; the next non-empty refresh reattaches it before
     * notifying.
     */
    private void refreshAdapter() {
        if (themes.size() == 0) {
            gridView.setAdapter(null);
        } else {
            if (gridView.getAdapter() == null) {
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks the prompt after a failed load: the network-settings dialog for the network type
     * checked below, otherwise the battery-settings dialog when isNetworkAllowed is false, or no
     * dialog at all.
     */
    private void showNetworkError() {
        int type = Tools.getNetworkType();
        context.getResources();
        // 8210: no network available
        if (type == 8210) {
            DialogUtils.showOptionDialog(this, getLocalizedString("lab_no_net_find"), getLocalizedString("cancel"), getLocalizedString("lab_set_net"), new ThemesNetworkSettingsListener(this));
        } else {
            // The battery-settings dialog is offered only when isNetworkAllowed reports false.
            if (!LockSettings.isNetworkAllowed()) {
                DialogUtils.showOptionDialog(this, getLocalizedString("lab_battery_low_and_close_net"), getLocalizedString("cancel"), getLocalizedString("lab_close_battery_low_net_config"), new ThemesBatterySettingsListener(this));
            }

        }
    }

    /**
     * Returns false in every case, which lets Handler run its own handleMessage as well; the plain
     * Handler built in onCreate does nothing there.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (destroyed) {
            return false;
        }

        switch (msg.what) {
            // themes loaded
            case 77825 :
                // Sent once for the cached record and again for the fresh page, so a single load
                // can refresh the grid twice.
                refreshAdapter();
                showLoadingState(false);
                if (refreshGrid != null) {
                    refreshGrid.onRefreshComplete();
                }
                break;

            // loading themes failed
            case 77826 :
                showNetworkError();
                showLoadingState(false);
                if (refreshGrid != null) {
                    refreshGrid.onRefreshComplete();
                }
                break;
            // next page requested
            case 77827:
                // This check is repeated here because 77827 comes from both the pull-up listener
                // and the scroll controller; a pull-down refresh in progress blocks the request.
                if (hasMore && !refreshGrid.isRefreshing()) {
                    loadThemes(false);
                }

                break;
            // subject loaded
            case 77828:
                updateTitle();
                break;
        }
        return false;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_themes_layout);
        context = this;
        themeData = new AppManager(context);
        // This runs before any loader thread starts, so connectId and any subject name are set
        // before the threads read them.
        readIntentExtras();
        // The handler is created before the adapter, the scroll controller and the threads, all of
        // which send to it.
        handler = new Handler(this);
        imageLoader = ImageLoaderHelper.getInstance(context);
        // The adapter must exist before initViews, which attaches it to the grid.
        adapter = new ThemeGridAdapter(context, themes, imageLoader);
        initViews();
        asyncImageHandler = new AdapterUpdateHandler(gridView);
        // Registered with the ThemeManager2 singleton here and removed again in onDestroy.
        ThemeManager2.getInstance().addMessageHandler(asyncImageHandler);
        scrollListener = new FloatPanelController(handler, adapter, "",true);
        // The scroll controller sends 77827, the same next-page message the pull-up listener
        // sends.
        scrollListener.setMessageWhat(77827);
        gridView.setOnScrollListener(scrollListener);
        adapter.setListView(gridView);
        adapter.setPageInfo(scrollListener);

        // Subject and themes load on separate threads, so 77828 and 77825 or 77826 arrive in
        // whatever order the threads finish.
        loadSubjectName();
        loadThemes(true);

        // returnToShop is inherited; when it is set, the back button gets the draw_back_selector
        // image.
        if (returnToShop) {
            ImageView backImg = (ImageView)findViewById(R.id.img_back);
            backImg.setImageResource(R.drawable.draw_back_selector);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // This drops queued messages and posted ListUpdate runnables; messages a loader sends
        // later are ignored through destroyed.
        handler.removeCallbacksAndMessages(null);
        asyncImageHandler.removeCallbacksAndMessages(null);
        ThemeManager2.getInstance().removeMessageHandler(asyncImageHandler);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Nothing opens when getTheme returns null for the position; otherwise the theme's package
        // name is passed as pkg_name.
        AppDetail theme = adapter.getTheme(position);
        if (theme != null) {
            Bundle data = new Bundle();
            data.putString("pkg_name", theme.pkgName);
            LockBiz.openThemeDetail(context,theme, data, -1, "themes");
        }

    }


}

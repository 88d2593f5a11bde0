/*
 * Hosts the DIY scene editor. It reads a scene id or a default package from the launching intent,
 * builds a SceneManager, and obtains its editor, loaders and list presenters from it as
 * components. The manager reports back through the LoadListener and SceneView callbacks, and many
 * of these post small runnables to the UI thread. Five bottom tabs map to type ids, each backed by
 * a hidden list fragment, while a large and a small overlay fragment share a second container.
 * Back presses remove these layers in order before the scene is saved, and show/hide animations
 * toggle the title bar, tabs and flip arrows around the view controller.
 */
package com.ralvavex.main.diy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavex.ids.AnimIds;
import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Strings;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.SceneManager;
import com.ralvavex.main.diy.control.bridge.DiySystemCallback;
import com.ralvavex.main.diy.control.bridge.LoadListener;
import com.ralvavex.main.diy.control.bridge.SceneEditor;
import com.ralvavex.main.diy.control.bridge.SceneView;
import com.ralvavex.main.diy.control.bridge.SorceListController;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;
import com.ralvavex.main.diy.control.bridge.SorceLoader;
import com.ralvavex.main.diy.control.bridge.ViewVisibilityController;
import com.ralvavex.main.diy.fragment.BaseDiyFragment;
import com.ralvavex.main.diy.fragment.DiySorceDeleteFragment;
import com.ralvavex.main.diy.fragment.FastSelectFragment;
import com.ralvavex.main.diy.fragment.SelectFragment;
import com.ralvavex.main.diy.fragment.SorceSelectFragment;
import com.ralvavex.main.diy.fragment.SorceSelectFragment2;
import com.ralvavex.main.diy.receiver.DiySorcePackageReceiver;
import com.ralvavex.main.diy.view.DiyTitleBar;
import com.ralvavex.main.diy.view.DiyTypeButton;
import com.ralvavex.main.diy.view.QuitDialog;
import com.ralvavex.main.diy.view.SaveDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DIY编辑界面
 */
public class LockDiyActivity extends FragmentActivity implements LoadListener, SceneView {

	/**
	 * Created lazily by showLoading or showProgress and then reused; dismissProgress only
	 * dismisses it, so later calls show the same instance again.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created once in onCreate with empty text and a long duration.
	 */
	Toast toast;
	/**
	 * Overlay created by showLargeFragment; null whenever it is not attached, and cleared by
	 * onBackPressed and onLoadingChanged.
	 */
	private DiySorceDeleteFragment largeFragment;
	/**
	 * Per-category overlay from showFragmentForCategory, added to the same container as
	 * largeFragment; null when none is attached.
	 */
	private BaseDiyFragment smallFragment;
	RelativeLayout controlLayout;
	LinearLayout bottomMenu;
	FrameLayout anim_layout;
	DiyTitleBar titleBar;
	View flipLeft;
	View flipRight;
	ViewVisibilityController viewController;
	SceneManager sceneManager;
	SceneEditor presenter;
	DiySystemCallback dataPresenter;
	private com.google.android.gms.analytics.Tracker tracker;
	/**
	 * 底部tab
	 */
	DiyTypeButton[] typeButtons = new DiyTypeButton[5];
	/**
	 * Parallel to typeIds and typeButtons: index i gives the icon for the i-th child of the bottom
	 * menu, so the menu must have at most five children.
	 */
	private int[] typeBackgrounds = new int[] {
			DrawableIds.diy_type_bg, 
			DrawableIds.diy_type_clock, 
			DrawableIds.diy_type_unlock, 
			DrawableIds.diy_type_effect,
			DrawableIds.diy_type_weather, 
	};
	/**
	 * Each value becomes the view id of the tab at the same index and also keys fragmentsByType
	 * and typeLoaders, so onBackPressed can find a tab with bottomMenu.findViewById(typeId); for
	 * example, the third tab shows diy_type_unlock and gets id 2.
	 */
	private int[] typeIds = new int[] {
			1, 
			3, 
			2, 
			4, 
			5, 
	};
	/**
	 * One hidden list fragment per type id, filled once by initFragments; an empty map means
	 * initFragments has not run yet.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, BaseDiyFragment> fragmentsByType = new HashMap<Integer, BaseDiyFragment>();
	/**
	 * Raw map from type id to the SorceListPresenter that initFragments built for it.
	 */
	@SuppressLint("UseSparseArrays")
	private Map typeLoaders = new HashMap();
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; it stays null if onCreate returned
	 * early, which is why onDestroy checks it.
	 */
	private DiySorcePackageReceiver packageReceiver;

	/**
	 * Receives the gestures that TouchForwarder passes on from controlLayout.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new LockDiyGestureListener(this);

	/**
	 * Attached to bottomShowAnim; runWhenReady stores its pending action here.
	 */
	private PendingAnimationListener pendingAnimationListener = new PendingAnimationListener(this);
	private Animation bottomHideAnim;
	private Animation bottomShowAnim;
	private Animation leftHideAnim;
	private Animation leftShowAnim;
	private Animation rightHideAnim;
	private Animation rightShowAnim;
	private Animation topHideAnim;
	private Animation topShowAnim;

	/**
	 * UI mode: 1 after a reset and 3 while controls animate. onResume re-shows the view controller only
	 * when this is 2.
	 */
	int state = 1;

	/**
	 * Hands the action to the listener on the bottom menu's show animation, then starts that
	 * animation through showControls, so the action is tied to that animation.
	 */
	void runWhenReady(Runnable action) {
		pendingAnimationListener.setPendingAction(action);
		showControls();
	}
	
	/**
	 * Used from loader callbacks: the dialog is only created here when none exists, with the holo
	 * light theme from Honeycomb on, and showing it is posted to the UI thread.
	 */
	void showLoading(final String message) {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(LockDiyActivity.this);
			} else {
				progressDialog = new ProgressDialog(
						LockDiyActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
			}
		}
		runOnUiThread(new ShowProgressRunnable(this, message));
	}
	
	/**
	 * 显示读取进度
	 * @param message
	 */
	private void showProgress(String message) {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(LockDiyActivity.this);
			} else {
				progressDialog = new ProgressDialog(
						LockDiyActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
			}
		}
		// Not cancelable, so back or an outside touch cannot close it; show() is skipped when the
		// dialog is already showing, so a repeated call only changes the message, and any
		// exception is printed and ignored.
		try {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void updatePreview(boolean useDefault) {
		// The preview is captured at the controller view's current size, so it is zero if the view
		// has not been laid out yet.
		presenter.captureAndSave(viewController.getView().getWidth(), viewController.getView().getHeight(), useDefault);
	}

	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		// The data scheme is required because package broadcasts carry package: URIs, and a filter
		// without a matching scheme would not receive them.
		filter.addDataScheme("package");
		packageReceiver = new com.ralvavex.main.diy.receiver.DiySorcePackageReceiver();
		// The receiver gets its own SorceLoader from sceneManager, so sceneManager must exist
		// before this runs.
		packageReceiver.setSorceLoader((SorceLoader) sceneManager.newComponent(SorceLoader.class, LockDiyActivity.this));
		registerReceiver(packageReceiver, filter);
	}
	
	/**
	 * 显示退出对话框
	 */
	final void showQuitDialog() {
		QuitDialog dialog = new QuitDialog(LockDiyActivity.this);
		// The new-scene option is offered only when presenter.isNewScene() is false.
		dialog.setNewButtonVisible(!presenter.isNewScene());
		dialog.setQuitCallback(new QuitOptionListener(this));
		dialog.show();
		// Controls are shown behind the dialog, and showControls also hides the view controller.
		showControls();
	}
	
	/**
	 * 显示保存对话框
	 */
	final void showSaveDialog() {
		SaveDialog dialog = new SaveDialog(LockDiyActivity.this);
		// Pre-fills the dialog with the current scene name; confirmation goes to
		// NameConfirmListener.
		dialog.setSceneName(presenter.getSceneName());
		dialog.setSaveCallback(new NameConfirmListener(this));
		dialog.show();
	}

	private void initViews() {
		anim_layout = (FrameLayout) findViewById(ViewIds.diy_anim_layout);
		controlLayout = (RelativeLayout) findViewById(ViewIds.diy_control_layout);
		// 监听屏幕拖动事件
		GestureDetector gesturedetector = new GestureDetector(this, gestureListener); // 手势类
		// Touches on controlLayout go to the gesture detector, which reports them to
		// gestureListener.
		controlLayout.setOnTouchListener(new TouchForwarder(this, gesturedetector));

		titleBar = (DiyTitleBar) findViewById(ViewIds.diy_top_bar);
		titleBar.getBackButton().setOnClickListener(new BackClickListener(this));
		titleBar.getSaveButton().setOnClickListener(new SaveSceneClickListener(this));

		bottomMenu = (LinearLayout) findViewById(ViewIds.diy_bottom_menu_layout);
		// Each tab takes its icon and its id from the arrays at the same index.
		for(int i=0; i<bottomMenu.getChildCount(); i++) {// 给底部tab设置图标和id
			typeButtons[i] = (DiyTypeButton) bottomMenu.getChildAt(i);
			typeButtons[i].setImageResource(typeBackgrounds[i]);
			typeButtons[i].setId(typeIds[i]);
			typeButtons[i].setOnClickListener(new TabClickListener(this));
		}

		flipLeft = findViewById(ViewIds.diy_flip_left);
		flipLeft.setOnClickListener(new PrevSorceClickListener(this));
		flipRight = findViewById(ViewIds.diy_flip_right);
		flipRight.setOnClickListener(new DefaultTabClickListener(this));
	}
	
	private void hideLoadingLater() {
		// runOnUiThread runs the dismissal at once when already on the UI thread; otherwise it
		// queues it.
		runOnUiThread(new DismissProgressRunnable(this));
	}
	
	/**
	 * 关闭读取进度
	 */
	final void dismissProgress() {
		try {
			// The instance is kept for reuse, and exceptions from dismissing are printed and
			// ignored.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFragments() {
		// Runs only once: onReset calls this every time, and later calls find a filled map and do
		// nothing.
		if (fragmentsByType.size() <= 0) {
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Fade in on enter; 0 means no exit animation.
			ft.setCustomAnimations(AnimIds.activity_fade_in, 0);
			for(int i=0; i<typeIds.length; i++) {
				// Each type gets its own presenter, created with the type id as its argument.
				SorceListPresenter sorceListPresenter = (SorceListPresenter) sceneManager.newComponent(SorceListPresenter.class, typeIds[i]);
				typeLoaders.put(typeIds[i], sorceListPresenter);
				BaseDiyFragment terminalFragment = null;
				// Type 1, the first tab, uses FastSelectFragment; every other type uses
				// SelectFragment.
				if(typeIds[i] == 1) {
					terminalFragment = new FastSelectFragment();
				} else {
					terminalFragment = new SelectFragment();
				}
				terminalFragment.setPresenter(sorceListPresenter);
				// Starts on the first category when the presenter has any; otherwise no category
				// is set.
				if(sorceListPresenter.getCategories().size()>0) {
					terminalFragment.setCategory((DIYCategory) sorceListPresenter.getCategories().get(0));
				}
				fragmentsByType.put(typeIds[i], terminalFragment);
				// All fragments are added and hidden in one transaction, so none appears until a
				// tab shows it; each is tagged with its toString().
				ft.add(ViewIds.diy_fragment_container, terminalFragment, terminalFragment.toString());
				ft.hide(terminalFragment);//隐藏
			}
			ft.commit();
		}
	}

	final void showLargeFragment() {
		// Creates the overlay only when none is attached, so repeated calls while it is showing do
		// nothing.
		if (largeFragment == null) {
			SorceListController controller = (SorceListController) sceneManager.newComponent(SorceListController.class);
			largeFragment = new DiySorceDeleteFragment();
			largeFragment.bindDataSource(controller);
			// Fades apply both ways, including the pop animations.
			getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.activity_fade_in, AnimIds.activity_fade_out
					, AnimIds.activity_fade_in, AnimIds.activity_fade_out)
				.add(ViewIds.diy_largefragment_container, largeFragment)
				.commit();

		}
	}

	private void loadAnimations() {
		bottomHideAnim = AnimationUtils.loadAnimation(this, AnimIds.control_bottom_hide);
		// Only the hide animations and the bottom show animation get listeners; the other show
		// animations run without one.
		bottomHideAnim.setAnimationListener(new HidePanelAnimationListener(LockDiyActivity.this, LockDiyActivity.this));
		bottomShowAnim = AnimationUtils.loadAnimation(this, AnimIds.control_bottom_show);
		bottomShowAnim.setAnimationListener(pendingAnimationListener);

		leftHideAnim = AnimationUtils.loadAnimation(this, AnimIds.control_left_hide);
		leftHideAnim.setAnimationListener(new HideLeftArrowAnimationListener(LockDiyActivity.this, LockDiyActivity.this));
		leftShowAnim = AnimationUtils.loadAnimation(this, AnimIds.control_left_show);

		rightHideAnim = AnimationUtils.loadAnimation(this, AnimIds.control_right_hide);
		rightHideAnim.setAnimationListener(new HideRightArrowAnimationListener(LockDiyActivity.this, LockDiyActivity.this));
		rightShowAnim = AnimationUtils.loadAnimation(this, AnimIds.control_right_show);

		topHideAnim = AnimationUtils.loadAnimation(this, AnimIds.control_top_hide);
		topHideAnim.setAnimationListener(new HideTitleAnimationListener(LockDiyActivity.this, LockDiyActivity.this));
		topShowAnim = AnimationUtils.loadAnimation(this, AnimIds.control_top_show);
	}

	/**
	 * Hides the view controller first, so the panel and the controls are never shown together.
	 */
	final void showControls() {
		viewController.hide();
		state = 3;

		// A disabled left arrow is neither made visible nor animated.
		if (flipLeft.isEnabled()) {
			flipLeft.setVisibility(View.VISIBLE);
			flipLeft.startAnimation(leftShowAnim);
		}
		bottomMenu.setVisibility(View.VISIBLE);
		bottomMenu.startAnimation(bottomShowAnim);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.startAnimation(topShowAnim);
		flipRight.setVisibility(View.VISIBLE);
		flipRight.startAnimation(rightShowAnim);
	}

	final void hideControls() {
		// Visibility is not changed here; only the hide animations start, and their listeners hold
		// this activity.
		state = 3;

		// Skipped when disabled, matching showControls, which does not show a disabled left arrow.
		if (flipLeft.isEnabled()) {
			flipLeft.startAnimation(leftHideAnim);
		}
		bottomMenu.startAnimation(bottomHideAnim);
		titleBar.startAnimation(topHideAnim);
		flipRight.startAnimation(rightHideAnim);
	}

	private void initImageLoader() {
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder configuration = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(LockDiyActivity.this);
		// Ten loader threads; this initializes the shared ImageLoader singleton.
		configuration.threadPoolSize(10);
		ImageLoader.getInstance().init(configuration.build());
	}

	@Override
	public void onAddFailed(int titleId) {
		// titleId is not used; the toast task runs on the UI thread.
		runOnUiThread(new AddFailedToastTask(this));
	}

	@Override
	public void onCategoryDownload(int type, DIYCategory category) {
		runOnUiThread(new DownloadCategoryTask(this, type, category));
	}

	@Override
	public void onSorceSelected(int sorceType, DIYCategory category, DIYSorceNew sorce) {
		try {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 100 ms; any failure, such as a null service, is printed and the
			// selection still goes ahead.
			vibrator.vibrate(100);// 震动效果
		} catch (Exception e) {
			e.printStackTrace();
		}
		runOnUiThread(new SelectCategoryTask(this, category, sorceType));
	}

	@Override
	public void onSorceUpdated(DIYSorceNew sorceType, List categories) {
		runOnUiThread(new UpdateArrowsTask(this, categories, sorceType));
	}

	public void showFragmentForCategory(SorceListPresenter presenter, DIYCategory category) {
		try {
			// Rebuilds only when there is no overlay or its category differs by equals; choosing
			// the same category again keeps the current fragment.
			if (smallFragment == null || !smallFragment.getCategory().equals(category)) {// 创建
				android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(AnimIds.activity_fade_in, AnimIds.activity_fade_out
								, AnimIds.activity_fade_in, AnimIds.activity_fade_out);
				// The old overlay is removed in the same transaction that adds the new one.
				if (smallFragment != null) {
					ft.remove(smallFragment);
					smallFragment = null;
				}
				// Type 1 uses SorceSelectFragment2; all other types use SorceSelectFragment.
				if (presenter.getTypeId() == 1) {
					smallFragment = new SorceSelectFragment2();
				} else {
					smallFragment = new SorceSelectFragment();
				}
				smallFragment.setPresenter(presenter);
				smallFragment.setCategory(category);
				ft.add(ViewIds.diy_largefragment_container, smallFragment);
				ft.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		// Only the start of loading is handled; a false value does nothing.
		if (isLoading) {
			if (largeFragment != null || smallFragment != null) {
				// Both overlays are removed in one transaction and their fields cleared, so back
				// presses no longer target them.
				android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(AnimIds.activity_fade_in, AnimIds.activity_fade_out
								, AnimIds.activity_fade_in, AnimIds.activity_fade_out);
				if (largeFragment != null) {
					ft.remove(largeFragment);
				}
				if (smallFragment != null) {
					ft.remove(smallFragment);
				}
				ft.commit();
				largeFragment = null;
				smallFragment = null;
			}
			showLoading(getString(Strings.diy_loading));
			// DiyViewAttacher is posted after the loading dialog has been requested.
			runOnUiThread(new DiyViewAttacher(LockDiyActivity.this));
		}
	}
	
	synchronized public com.google.android.gms.analytics.Tracker getTracker() {
		// Created lazily once per activity; synchronized so that two first calls at once cannot
		// build two trackers.
		if(tracker == null) {
			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker("UA-00000000-0");
		}
		return tracker;
	}

	@Override
	public void finish() {
		// Fade transition on leaving; startActivity and startActivityForResult use the same pair.
		overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
		super.finish();
	}


	@Override
	public void onSceneReady() {
		runOnUiThread(new SaveSuccessRunnable(this));
	}
	
	@Override
	public void onSceneError() {
		runOnUiThread(new SaveFailedTask(this));
	}
	
	@Override
	public void onLoadStart() {
		showLoading(getString(Strings.diy_loading));
	}
	
	@Override
	public void onDataReady() {
		// Assigned before RefreshViewRunnable is queued.
		dataPresenter = (DiySystemCallback) sceneManager.newComponent(DiySystemCallback.class);
		runOnUiThread(new RefreshViewRunnable(LockDiyActivity.this));
	}
	
	@Override
	public void onReset() {
		// initFragments builds the tab fragments only on the first reset; later resets only
		// dismiss loading and hide the view controller.
		initFragments();
		hideLoadingLater();
		viewController.hide();
		state = 1;
	}
	
	@Override
	public void onVibrateAndShow() {
		try {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);// 震动效果
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on the calling thread, unlike the callbacks here that post to the UI thread.
		showLargeFragment();
	}
	
	@Override
	public void onLimitReached() {
		runOnUiThread(new CountOverMaxToastTask(LockDiyActivity.this));
	}
	
	@Override
	public void onLoaded() {
		// Loading finished here closes the editor with the fade transition.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back removes layers in order: large overlay, then small overlay, then a visible tab
		// fragment, and only when none is left does it save the scene.
		if (largeFragment != null) {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.activity_fade_in, AnimIds.activity_fade_out
					, AnimIds.activity_fade_in, AnimIds.activity_fade_out)
					.remove(largeFragment)
					.commit();
			largeFragment = null;
		} else if (smallFragment != null) {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.activity_fade_in, AnimIds.activity_fade_out
					, AnimIds.activity_fade_in, AnimIds.activity_fade_out)
					.remove(smallFragment)
					.commit();
			smallFragment = null;
		} else {
			// A tab's view id equals its type id, so findViewById(typeId) returns the tab to
			// deselect; only the first visible fragment found is hidden before returning.
			for(Object typeId : fragmentsByType.keySet()) {
				if(!fragmentsByType.get(typeId).isHidden()) {
					bottomMenu.findViewById((Integer) typeId).setSelected(false);
					android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(AnimIds.activity_fade_in, 0);
					ft.hide((Fragment) fragmentsByType.get(typeId)).commit();
					return ;
				}
			}
			// With nothing left to close, shows a blocking progress dialog and saves the scene,
			// passing the result to ResultListener.
			showProgress(getString(Strings.diy_loading));
			presenter.saveScene(new ResultListener(this));
		}
	}
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化图片加载引擎
		initImageLoader();
		
		//判断是否有传参，如果没有传参，那么结束
		if(!getIntent().hasExtra("senceId") && !getIntent().hasExtra("default_package")) {//都没有的情况
			// With neither extra there is nothing to edit, so the activity closes before any view
			// or receiver is set up.
			finish();
			return ;
		}
		//否则判断是传id还是传默认包
		if(getIntent().getIntExtra("senceId", -1) != -1) {//不为-1，那么一定有值
			// For example, an intent with senceId 7 builds the manager by id; an intent with only
			// default_package reads -1 here and builds it by package name.
			sceneManager = new SceneManager(LockDiyActivity.this, getIntent().getIntExtra("senceId", -1));
		} else {
			sceneManager = new SceneManager(LockDiyActivity.this, getIntent().getStringExtra("default_package"));
		}
		
		// Views must be inflated before initViews and the animations that target them;
		// sceneManager already exists, as registerPackageReceiver needs.
		setContentView(Layouts.diy_main);
		initViews();
		loadAnimations();

		// 注册安装接收广播器
		registerPackageReceiver();
		
		// The editor component gets this activity as its callback target.
		presenter = (SceneEditor) sceneManager.newComponent(SceneEditor.class, this);
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

		// Records an entry event; onNewIntent sends the same event.
		getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(
				"DIY界面").setAction("进入界面").build());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销安装广播
		if(packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		System.exit(0);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the getIntent calls below read the new extras.
		setIntent(intent);
		if(!getIntent().hasExtra("senceId") && !getIntent().hasExtra("default_package")) {//都没有的情况
			finish();
			return ;
		}
		//否则判断是传id还是传默认包
		int id = getIntent().getIntExtra("senceId", -1);
		if(id != -1) {//不为-1，那么一定有值
			// Reuses the existing sceneManager and switches it by id or by package name, with the
			// same rules as onCreate.
			sceneManager.switchSceneById(id);
		} else {
			sceneManager.switchSceneByName(getIntent().getStringExtra("default_package"));
		}
		
		getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(
				"DIY界面").setAction("进入界面").build());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Guarded because viewController may be null.
		if (viewController != null) {
			viewController.hide();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-shows the view controller only in state 2, while onPause always hides it.
		if (viewController != null && state == 2) {
			viewController.show();
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Fade transition for every activity started from here.
		overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
		super.startActivityForResult(intent, requestCode);
	}
}

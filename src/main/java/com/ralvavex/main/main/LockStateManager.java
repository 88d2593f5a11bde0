/*
 * Keeps one process-wide manager that builds a full-screen lock window, adds it through
 * WindowManager and hides it again on unlock, recording the state in the static lockMode. The root
 * LockFrameLayout stacks a content frame holding the theme view made by
 * AnimViewManager.createView, an overlay frame for password dialogs, and a toolbox cover layer. A
 * broadcast receiver, sendWeatherInfo and setPendingJson turn battery, Wi-Fi, weather and caller
 * state into small JSON strings. Each string is posted at once when AnimViewManager.isResumed is
 * true; otherwise it is parked in a field until flushPending. initHandler must run on the main
 * thread before anything posts to mainHandler. AppGlobals.initialized, read in the constructor,
 * selects the keyguard-service path, the window types and the system UI flag sets.
 */
package com.ralvavex.main.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.IKeyguardJoyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.lock.screen.os.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.main.event.ThemeChangedEvent;
import com.ralvavex.main.event.Store;
import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.lock.receiver.ScreenStateReceiver;
import com.ralvavex.main.lock.screenlock.JoyGlobalUtils;
import com.tools.ui.cover.toolbox.ExtraContainer;
import com.tools.ui.cover.toolbox.ToolboxController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 锁屏视图管理：负责锁屏窗口的创建、显示与解锁
 */
@SuppressLint("InlinedApi")
public class LockStateManager {
    /**
     * Shared by all callers; closeToolbox closes it, hides it and sets it back to null whenever it
     * is non-null.
     */
    static ToolboxController toolboxController = null;
    /**
     * 1:显示锁屏 2:跳转到其他界面 3:已解锁
     **/
    private static int lockMode = 3;
    /**
     * When true, or whenever no lock view exists yet, showLockView launches BackActivity instead
     * of showing the existing window; that path and startBackActivity both clear it.
     */
    private static boolean needRefresh;
    /**
     * Created lazily by getInstance; the context of the first caller decides which application
     * context every later call shares.
     */
    private static LockStateManager instance;
    /**
     * All three flag sets are fixed in the constructor by AppGlobals.initialized; immersiveFlags
     * is applied to the container on KitKat and later, lowProfileFlags on Jelly Bean up to KitKat.
     */
    private final int normalFlags;
    final int lowProfileFlags;
    final int immersiveFlags;
    /**
     * One background thread, so analytics tasks from trackMainScreenEvent run one at a time in
     * submission order and never on the UI thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Null until initHandler runs; postRunnable, showShareDialog, onLoadFinished and
     * onResumeFinished all post through it.
     */
    static  Handler mainHandler;
    /**
     * -1 means no pending visit; onUserActivity stamps the current time and onUnlockSuccess sends
     * one analytics event only when the value is not -1, then resets it, so each user activity
     * yields at most one event.
     */
    private long resumeTime = -1;
    Context context;
    IKeyguardJoyManager joyManager;
    private WindowManager.LayoutParams fullParams;
    FrameLayout overlayFrame;
    /**
     * While false, showBackActivity and onUserActivity resume the animated view and flush the
     * queued messages; this class only reads it.
     */
    boolean loaded;
    LoadingView loadingView;
    /**
     * True from the first creation of the lock view until onLoadFinished; while it is true
     * onUserActivity skips the wake-lock pulse.
     */
    private boolean loading;
    /**
     * Set to true by a ThemeChangedEvent through EventBus; nothing in this class reads or clears
     * it.
     */
    private boolean themeChanged;
    LockFrameLayout containerView;
    private FrameLayout contentFrame;
    /**
     * The password view currently in overlayFrame; showUnlockDialog removes the previous one
     * before adding a new one.
     */
    View dialogView;
    Tracker tracker;
    /**
     * Re-read from LockSettings on every onUserActivity call.
     */
    boolean unlockWithVolBack;
    LockAndroidObserver loadCallback;
    /**
     * Messages waiting for the animated view. The battery, Wi-Fi and weather strings are cleared
     * once posted, but pendingJson is kept after sending so that flushPending and reloadContent
     * can deliver it again.
     */
    private String pendingJson;
    private String weatherJson;
    private String wifiJson;
    private String batteryJson;
    private BroadcastReceiver systemStateReceiver;
    /**
     * Last battery values from a broadcast, reused by sendBatteryInfo when content reloads without
     * a new broadcast.
     */
    private int batteryStatus;
    private int batteryLevel;
    private View contentView;
    private WindowManager windowManager;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * lockParams describes the lock window itself; stubParams describes the 1x1 view that is added
     * and removed right after the lock window is hidden.
     */
    private WindowManager.LayoutParams lockParams;
    private WindowManager.LayoutParams stubParams;
    /**
     * Package that supplies the theme context; it falls back to this app's own package name when
     * createPackageContext fails.
     */
    private String themePackage;
    private LockStateManager(Context paramContext)
    {
        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's Activity.
        this.context = paramContext.getApplicationContext();
        tracker = com.evmeria.lock.util.Analytics.getTracker(this.context);
        // In the initialized mode every flag set is narrowed to 0x100 or 0; otherwise the three
        // sets differ.
        if(AppGlobals.initialized)
        {
            normalFlags = 0x100;
            lowProfileFlags = 0x100;
            immersiveFlags = 0x0;
        } else
        {
            lowProfileFlags = 0x504;
            normalFlags = 0x104;
            immersiveFlags = 0x1706;
        }
        if(AppGlobals.initialized)
        {
            // Looks up the keyguard_joy system service through the hidden ServiceManager and
            // registers a JoyCallBackStub bound to this manager; any exception, including one from
            // a missing service, is only printed.
            joyManager = IKeyguardJoyManager.Stub.asInterface(ServiceManager.getService("keyguard_joy"));
            try
            {
                joyManager.setJoyCallback(new JoyCallBackStub(this));
                joyManager.forceControlJoyClient(new Binder());
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        windowManager = (WindowManager)paramContext.getSystemService("window");
        powerManager = (PowerManager)paramContext.getSystemService("power");
        // The lock is not reference-counted, so one release cancels any number of acquires;
        // onUserActivity acquires and releases it straight away.
        wakeLock = powerManager.newWakeLock(0x10000006, "LockViewManager");
        wakeLock.setReferenceCounted(false);
        lockParams = new WindowManager.LayoutParams();
        if(AppGlobals.initialized)
        {
            try
            {
                // Reflection sets the userActivityTimeout field to 10000 ms and ORs 0x4 into
                // inputFeatures; when either field is absent, getField throws and the exception is
                // only printed, leaving the defaults.
                Object obj = lockParams.getClass().getField("userActivityTimeout");
                ((Field) (obj)).setLong(lockParams, 10000L);
                obj = lockParams.getClass().getField("inputFeatures");
                int i = ((Field) (obj)).getInt(lockParams);
                ((Field) (obj)).setInt(lockParams, i | 0x4);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        lockParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // -2 is WRAP_CONTENT; 0xffffffff is the int -1, the same value as MATCH_PARENT, so the
        // window fills the screen unless the initialized mode is on.
        lockParams.width = AppGlobals.initialized ? -2 : 0xffffffff;
        lockParams.height = AppGlobals.initialized ? -2 : 0xffffffff;
        lockParams.format = PixelFormat.RGBA_8888;
        WindowManager.LayoutParams layoutparams;
        // Both branches pick lockParams; only the window type below depends on the mode.
        if(AppGlobals.initialized)
            layoutparams = lockParams;
        else
            layoutparams = lockParams;
        int j;
        if(AppGlobals.initialized)
            j = 2004;
        else
        	j = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutparams.type = j;
        // This plain assignment replaces any earlier flags, and the hardware-acceleration and
        // layout flags are ORed in after it on newer releases.
        layoutparams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            lockParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            lockParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lockParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // A 1x1 TYPE_SYSTEM_ALERT window used by unlockDirectly and onUnlockSuccess, which add a
        // fresh view with system UI visibility 0 and remove it at once.
        stubParams = new WindowManager.LayoutParams();
        stubParams.width = 1;
        stubParams.height = 1;
        stubParams.format = PixelFormat.RGBA_8888;
        stubParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Built like lockParams but always -1 by -1 (full screen), with TYPE_KEYGUARD_DIALOG in
        // the initialized mode and TYPE_SYSTEM_ALERT otherwise.
        fullParams = new WindowManager.LayoutParams();
        fullParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        WindowManager.LayoutParams layoutparams1;
        if(AppGlobals.initialized)
            layoutparams1 = fullParams;
        else
            layoutparams1 = fullParams;
        int k;
        if(AppGlobals.initialized)
            k = 0xffffffff;
        else
            k = 0xffffffff;
        layoutparams1.width = k;
        WindowManager.LayoutParams layoutparams2;
        if(AppGlobals.initialized)
            layoutparams2 = fullParams;
        else
            layoutparams2 = fullParams;
        int l;
        if(AppGlobals.initialized)
            l = 0xffffffff;
        else
            l = 0xffffffff;
        layoutparams2.height = l;
        fullParams.format = PixelFormat.RGBA_8888;
        WindowManager.LayoutParams layoutparams3;
        if(AppGlobals.initialized)
            layoutparams3 = fullParams;
        else
            layoutparams3 = fullParams;
        int i1;
        if(AppGlobals.initialized)
            i1 = WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG;
        else
            i1 = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutparams3.type = i1;
        fullParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            fullParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            fullParams.flags = lockParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        fullParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state right away and fills batteryStatus and batteryLevel soon after
        // construction.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.TIME_SET");
        intentfilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        intentfilter.addAction("android.intent.action.BATTERY_CHANGED");
        intentfilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentfilter.addAction("android.net.wifi.RSSI_CHANGED");
        systemStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent)
            {
                String action = intent.getAction();
                // The receiver branches on the action: battery and Wi-Fi broadcasts rebuild their
                // JSON messages, and all other actions in the filter (time set and time zone
                // changed) only refresh the timer.
                if("android.intent.action.BATTERY_CHANGED".equals(action))
                    updateBattery(intent);
                else if("android.net.wifi.WIFI_STATE_CHANGED".equals(action) || "android.net.wifi.RSSI_CHANGED".equals(action))
                    updateWifi(ctx);
                else
                    AnimViewManager.updateTimer();
            }
        };
        // The receiver is registered on the application context and unregistered only in finalize.
        context.registerReceiver(systemStateReceiver, intentfilter);
        // Registration routes ThemeChangedEvent and Store events to the two onEvent overloads
        // below.
        EventBus.getDefault().register(this);
        try
        {
            // Queues the first weather message with status 0; it is stored in weatherJson unless
            // the animated view is already resumed.
            sendWeatherInfo(0);
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
        }
    }

    /**
     * Not synchronized; the first call builds the instance with its context, and later calls
     * ignore their argument.
     */
    public static LockStateManager getInstance(Context paramContext)
    {
        if(instance == null)
            instance = new LockStateManager(paramContext);
        return instance;
    }

    /**
     * 在调用线程上创建Handler，使其绑定该线程的Looper
     */
    public static void initHandler(){
    	// new Handler() binds to the calling thread's Looper, so this must run on the main thread,
    	// and before any method that posts through mainHandler.
    	mainHandler = new Handler();
    }

    public static void setNeedRefresh(boolean refresh)
    {
        needRefresh = refresh;
    }

    /**
     * 创建分享对话框视图，没有可处理分享的应用时返回null
     * @param path
     *        图片文件路径
     * @param shareMsg
     */
    private View buildShareView(String path, String shareMsg)
    {
        // Builds an explicit ACTION_SEND intent for one JPEG file, with an optional subject and
        // text, and sizes every part of the share dialog from the screen size.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpg");
        Uri uri = Uri.fromFile(new File(path));
        intent.putExtra("android.intent.extra.STREAM", uri);
        if(!TextUtils.isEmpty(shareMsg))
        {
            intent.putExtra("android.intent.extra.SUBJECT", shareMsg);
            intent.putExtra("android.intent.extra.TEXT", shareMsg);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        int shareLayoutId = R.layout.share_layout;
        View rootView = layoutinflater.inflate(shareLayoutId, null);
        // Sizes are fractions of the screen; on a 1080x1920 display the dialog is 972x1280, the
        // title bar 128 px high with 60 px text, the bottom bar 192 px, and the cancel button 360
        // px wide with 19 px margins.
        FrameLayout.LayoutParams framelayout$layoutparams = new FrameLayout.LayoutParams(9 * screenWidth / 10, 2 * screenHeight / 3);
        framelayout$layoutparams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(framelayout$layoutparams);
        int viewId = R.id.share_dialog_title_layout;
        View topLayout = rootView.findViewById(viewId);
        android.view.ViewGroup.LayoutParams layoutparams1 = topLayout.getLayoutParams();
        layoutparams1.height = screenHeight / 15;
        viewId = R.id.share_dialog_title_text;
        TextView title = (TextView)rootView.findViewById(viewId);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(screenWidth / 18));
        viewId = R.id.share_dialog_bottom_layout;
        android.view.ViewGroup.LayoutParams bottomLayoutParam = rootView.findViewById(viewId).getLayoutParams();
        bottomLayoutParam.height = screenHeight / 10;
        viewId = R.id.share_dialog_cancel;
        View cacleView = rootView.findViewById(viewId);
        // The cancel listener receives rootView so it can remove this dialog again.
        cacleView.setOnClickListener(new RemoveViewListener(this, rootView));
        RelativeLayout.LayoutParams rellayoutparams = (RelativeLayout.LayoutParams)cacleView.getLayoutParams();
        rellayoutparams.width = screenWidth / 3;
        rellayoutparams.topMargin = screenHeight / 100;
        rellayoutparams.bottomMargin = screenHeight / 100;
        viewId = R.id.share_dialog_middle_list;
        GridView listGrid = (GridView)rootView.findViewById(viewId);
        // This 10 px padding on a 1080-wide screen is replaced below by vertical-only padding of
        // 27 px whenever apps are found.
        listGrid.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT; with no match
        // the method returns null before any listener or adapter is set.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(resolveInfos == null || resolveInfos.size() < 1)
        {
            return null;
        } 
        else
        {
            listGrid.setVerticalSpacing(screenHeight / 100);
            // The click listener gets the dialog, the intent and the resolved list, so it can
            // start the chosen app and close the dialog.
            listGrid.setOnItemClickListener(new ChooserItemClickListener(this, rootView, intent, resolveInfos));
            listGrid.setPadding(0, screenWidth / 40, 0, screenWidth / 40);
            AppChooserAdapter appchooseradapter = new AppChooserAdapter(this, resolveInfos, screenWidth, screenHeight);
            listGrid.setAdapter(appchooseradapter);
            return rootView;
        }
    }

    /**
     * Reads the whole file one byte at a time, turning each byte into one char; returns "" for an
     * empty file and null on any failure, such as a missing file.
     */
    private String readFile(String filePath)
    {
    	String s = "";
    	try
    	{
    		StringBuffer buffer=new StringBuffer();
    		File file=new File(filePath);
    		FileInputStream pReader = new FileInputStream(file);//创建基本文件流, 准备从 filePath 所指的文件中读取数据
    		int ch;
    		while((ch= pReader.read()) != -1){
    			buffer.append((char) ch);//把读取到的信息添加到缓冲区中
    		}
    		pReader.close();
    		s = buffer.toString();
    	}
    	catch(Exception e)
    	{
    		s = null;
    		e.printStackTrace();
    	}
        return s;
    }

    public static int getLockMode()
    {
        return lockMode;
    }

    /**
     * Resends the cached battery values in the same type 1 shape as updateBattery, for reloads
     * that receive no new broadcast.
     */
    private void sendBatteryInfo()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("type", 1);
            jsonobject.put("statu", batteryStatus);
            jsonobject.put("battery", batteryLevel);
            String s = jsonobject.toString();
            // When the animated view is resumed the message goes out now and the parked copy is
            // dropped; otherwise the newest message replaces any earlier parked one.
            if(AnimViewManager.isResumed())
            {
                batteryJson = null;
                AnimViewManager.postMessage(s);
            } else
            {
                batteryJson = s;
            }
            Log.i("LockViewManager", (new StringBuilder("ACTION_BATTERY_CHANGED ==> ")).append(s).toString());
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }
    
    /**
     * Turns a battery broadcast into a type 1 message and caches the status and percentage for
     * sendBatteryInfo.
     */
    private void updateBattery(Intent intent)
    {
        int status = intent.getIntExtra("status", -1);
        // Percentage uses integer arithmetic with the multiply first; level 45 of scale 100 gives
        // 45, level 3 of scale 4 gives 75, and 2 of 3 gives 66 (truncated).
        int level = 100 * intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1);
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("type", 1);
            jsonobject.put("statu", status);
            jsonobject.put("battery", level);
            String s = jsonobject.toString();
            batteryStatus = status;
            batteryLevel = level;
            if(AnimViewManager.isResumed())
            {
                batteryJson = null;
                AnimViewManager.postMessage(s);
            } else
            {
                batteryJson = s;
            }
            Log.i("LockViewManager", (new StringBuilder("ACTION_BATTERY_CHANGED ==> ")).append(s).toString());
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }
    
    /**
     * Sends a type 2 message holding the Wi-Fi state and a 0 to 4 signal bar count.
     */
    private void updateWifi(Context context)
    {
        // Starts at 4, which is WifiManager.WIFI_STATE_UNKNOWN, so a failure before getWifiState
        // reports an unknown state.
        int wifiState = 4;
        int signalLevel;
        try
        {
            WifiManager wifimanager = (WifiManager)context.getSystemService("wifi");
            wifiState = wifimanager.getWifiState();
            int rssi = wifimanager.getConnectionInfo().getRssi();
            // calculateSignalLevel with 5 levels maps the RSSI to 0..4; any exception above leaves
            // the strength at 0.
            signalLevel = WifiManager.calculateSignalLevel(rssi, 5);
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
            signalLevel = 0;
        }
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("type", 2);
            jsonobject.put("statu", wifiState);
            jsonobject.put("strength", signalLevel);
            String s = jsonobject.toString();
            if(AnimViewManager.isResumed())
            {
                AnimViewManager.postMessage(s);
                wifiJson = null;
            } else
            {
                wifiJson = s;
            }
            Log.i("LockViewManager", (new StringBuilder("android.net.wifi.WIFI_STATE_CHANGED ==> ")).append(s).toString());
            return;
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }
    
    /**
     * Delivers a one-time message that is stored in the package_message preferences under the
     * theme package name, then overwrites it with "" so the next call finds nothing to send;
     * commit writes synchronously.
     */
    private void flushPackageMessage(String themePackage)
    {
        try
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences("package_message", Context.MODE_PRIVATE);
            String s = sharedpreferences.getString(themePackage, null);
            if(!TextUtils.isEmpty(s))
            {
                AnimViewManager.postMessage(s);
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(themePackage, "");
                editor.commit();
            }
            return;
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }
    
    /**
     * Sends the parked messages in a fixed order: battery, Wi-Fi, weather, then pendingJson. The
     * first three are cleared, but pendingJson is sent again on every flush.
     */
    final void flushPending()
    {
        if(batteryJson != null)
        {
            AnimViewManager.postMessage(batteryJson);
            batteryJson = null;
        }
        if(wifiJson != null)
        {
            AnimViewManager.postMessage(wifiJson);
            wifiJson = null;
        }
        if(weatherJson != null)
        {
            AnimViewManager.postMessage(weatherJson);
            weatherJson = null;
        }
        if(pendingJson != null)
            AnimViewManager.postMessage(pendingJson);
    }
    /**
     * 重新推送电池、wifi、天气等状态信息
     */
    private void reloadContent()
    {
        sendBatteryInfo();
        updateWifi(context);
        sendWeatherInfo(0);
        setPendingJson(pendingJson);
    }

    /**
     * Does nothing without a container; otherwise the loading view is added last, so it draws
     * above the content, overlay and toolbox layers.
     */
    private void addLoadingView()
    {
        if(containerView != null)
        {
            loadingView = new LoadingView(context);
            FrameLayout.LayoutParams framelayout$layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerView.addView(loadingView, framelayout$layoutparams);
        }
    }

    /**
     * Hands the event to the single-thread executor, so sending never blocks the caller.
     */
    private void trackMainScreenEvent(String action, String label)
    {
        executor.execute(new MainScreenEventTask(this, action, label));
    }

    /**
     * Returns 0 when containerView is null (the exception is caught) or before the first layout
     * pass.
     */
    public int getContentHeight()
    {
        int i = 0;
        try
        {
            i = containerView.getHeight();
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
        return i;
    }

    public String getThemePackage()
    {
        return themePackage;
    }

    /**
     * Same rules as getContentHeight: 0 with no container or before layout.
     */
    public int getContentWidth()
    {
        int i = 0;
        try
        {
            i = containerView.getWidth();
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
        return i;
    }

    /**
     * Clearing loading lets onUserActivity pulse the wake lock again; the remaining work is posted
     * to the main thread through mainHandler.
     */
    final void onLoadFinished()
    {
        Log.i("LockViewManager", "finishLoad");
        loading = false;
        mainHandler.post(new ReleaseLockTask(this));
    }

    /**
     * Only posts a ShowLockCheckTask to mainHandler; that task does the follow-up work.
     */
    final void onResumeFinished()
    {
        Log.i("LockViewManager", "finishResume");
        mainHandler.post(new ShowLockCheckTask(this));
    }

    /**
     * Only sets the flag; the event carries nothing else that is used.
     */
    public void onEvent(ThemeChangedEvent badge)
    {
        themeChanged = true;
    }

    /**
     * True only when the is_translucent setting, lowercased, equals "true"; any exception, such as
     * a missing value, yields false.
     */
    private boolean isTranslucentTheme()
    {
        boolean translucent = false;
        try
        {
            translucent = Boolean.toString(true).equals(ActivityLauncher.getSettingValue("is_translucent").toLowerCase());
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
        return translucent;
    }

    /**
     * 创建锁屏的根节点即containerView
     */
    private void createLockView()
    {
        try
        {
            if(AppGlobals.initialized)
                joyManager.joyLockLoadStart();
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
        containerView = new LockFrameLayout(this, context);
        
        // Translucent themes get a transparent background; every other theme gets opaque black.
        if (isTranslucentTheme()) {
			containerView.setBackgroundColor( Color.TRANSPARENT);
		} else {
			containerView.setBackgroundColor(0xff000000);
		}
        Context themeContext;
        FrameLayout.LayoutParams framelayout$layoutparams;
        contentFrame = new FrameLayout(context);
        framelayout$layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentFrame.setLayoutParams(framelayout$layoutparams);
        containerView.addView(contentFrame);
        // The observer is created before the theme is resolved so the fallback below can record
        // the substitute theme on it.
        loadCallback = new LockObserverImpl(this, context);
        themePackage = com.ralvavex.main.lock.screenlock.JoyGlobalUtils.getThemePack(context); 
        try
        {
            // CONTEXT_INCLUDE_CODE lets the theme view be built from the theme package's own code
            // and resources; if the package is missing, the app's own context and package name are
            // used instead.
            themeContext = context.createPackageContext(themePackage, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
        catch(Exception exception)
        {
            themeContext = context;
            themePackage = context.getPackageName();
            loadCallback.setCurrentTheme(themePackage);
            exception.printStackTrace();
        }
        // A DIY scene is chosen only when the active theme is this app's own package, including
        // after the fallback above.
        if(themePackage.equals(context.getPackageName()))
            loadCallback.setDIYSence(DiySceneHelper.resolveScene(context));
        contentView = AnimViewManager.createView(context, themeContext, loadCallback);
        // In the initialized mode the content view is cast to GLSurfaceView so it draws above its
        // window; a ClassCastException from any other view type is caught.
        if(AppGlobals.initialized)
            try
            {
                ((GLSurfaceView)contentView).setZOrderOnTop(true);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        // Any stored one-time message for this theme is posted right after the view is created.
        flushPackageMessage(themePackage);
        
        FrameLayout.LayoutParams framelayout$layoutparams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentFrame.addView(contentView, framelayout$layoutparams1);
        // On KitKat and later a listener watches for system UI visibility changes as well.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            containerView.setSystemUiVisibility(immersiveFlags);
            containerView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
        else
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            containerView.setSystemUiVisibility(lowProfileFlags);
        overlayFrame = new FrameLayout(context);
        FrameLayout.LayoutParams framelayout_layoutparams_choosed = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayFrame.setLayoutParams(framelayout_layoutparams_choosed);
        containerView.addView(overlayFrame);
        LayoutInflater layoutinflater = LayoutInflater.from(context);
		int coverIndicator = R.layout.cover_indicator_layout;
		RelativeLayout coverStys = (RelativeLayout) layoutinflater.inflate(
				coverIndicator, containerView, false);
		containerView.addView(coverStys);
		ExtraContainer extraContainer = (ExtraContainer) coverStys
				.findViewById(R.id.toolbox_container);
		int openIc = R.id.toolbox_icon;
		FrameLayout openToolbox = (FrameLayout) coverStys.findViewById(openIc);
		// The toolbox touch handlers are attached only when their views exist in the inflated
		// layout.
		if(openToolbox != null)
			openToolbox.setOnTouchListener(new ToolboxTouchListener(this, extraContainer));
    	ViewGroup shadowLayout = (ViewGroup) extraContainer.getParent();
		if(shadowLayout != null)
			shadowLayout.setOnTouchListener(new TouchDismissListener(this));
    }

    /**
     * Builds a type 5 weather message with the given status, the unit, the city and the cached
     * forecast file; a missing or empty cache file gives an empty message string.
     */
    public void sendWeatherInfo(int status)
    {
        try
        {
            WeatherManager localWeatherManager = WeatherManager.getInstance(context);
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("type", 5);
            localJSONObject.put("status", status);
            localJSONObject.put("format", localWeatherManager.getUnit().toString());
            localJSONObject.put("city", localWeatherManager.getCity());
            String str = readFile(localWeatherManager.getCachePath());
            localJSONObject.put("message", TextUtils.isEmpty(str) ? "" : str);
            if (AnimViewManager.isResumed())
            {
                AnimViewManager.postMessage(localJSONObject.toString());
                this.weatherJson = null;
                return;
            }
            this.weatherJson = localJSONObject.toString();
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * 投递到主线程执行
     * @param runnable
     */
    public void postRunnable(Runnable runnable)
    {
    	// The runnable is wrapped in a DeferredRunnable and posted, so mainHandler must already
    	// exist.
    	mainHandler.post(new DeferredRunnable(this, runnable));
    }

    /**
     * A null argument is ignored and keeps the previous message; a non-null one is always stored,
     * and is also posted at once when the view is resumed.
     */
    public void setPendingJson(String json)
    {
        if(json != null)
        {
            if(AnimViewManager.isResumed())
            {
                AnimViewManager.postMessage(json);
                pendingJson = json;
            } else
            {
                pendingJson = json;
            }
        }
    }

    /**
     * 显示分享对话框
     * @param imagePath
     *        图片文件路径
     * @param shareMsg
     */
    public void showShareDialog(String imagePath, String shareMsg)
    {
        // A null or empty path is ignored; otherwise the dialog is built on the calling thread and
        // posted to mainHandler to be added.
        if(!TextUtils.isEmpty(imagePath))
        {
            View shareView = buildShareView(imagePath, shareMsg);
            mainHandler.post(new AddViewRunnable(this, shareView));
        }
    }

    /**
     * 显示锁屏视图，尚未创建时先创建
     * @param needAnimation
     */
    @SuppressLint("NewApi")
    public void showBackActivity(boolean needAnimation)
    {
        Log.i("LockViewManager", "backActivityShow");
        lockMode = 1;
        if(containerView == null)
        {
            createLockView();
            loading = true;
            if(!AppGlobals.initialized)
                addLoadingView();
        }
        loadCallback.loadSettings();
        ActionActivity.finishAll();
        // A detached container is added to the window manager, and a failure is only printed. An
        // attached, visible container just pauses the animated view, clears the overlay and
        // returns; an attached but hidden one falls through and becomes visible.
        if (!containerView.attached) {
			try {
				windowManager.addView(containerView, lockParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (containerView.getVisibility() == View.VISIBLE) {
				AnimViewManager.pause(false);
				if (overlayFrame != null)
					overlayFrame.removeAllViews();
				return;
			}
		}
        containerView.setVisibility(View.VISIBLE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            containerView.setSystemUiVisibility(immersiveFlags);
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            containerView.setSystemUiVisibility(lowProfileFlags);
        // Resumes the theme view and sends the parked messages only while loaded is false.
        if(!loaded)
        {
            AnimViewManager.resume();
            flushPending();
        }
    }

    /**
     * 启动需要刷新的BackActivity
     */
    public void startBackActivity()
    {
        try
        {
            // Sets the mode and clears needRefresh before BackActivity starts with
            // needRefresh=true; NEW_TASK is required when starting from a non-Activity context.
            lockMode = 1;
            needRefresh = false;
            Log.e("LockViewManager", "xxxxxxxxxxxxxxx 5");
            Intent intent = new Intent(context, BackActivity.class);
            intent.putExtra("needRefresh", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    /**
     * 显示密码解锁界面，未设置密码时直接解锁
     * @param runnable
     */
    public void showUnlockDialog(Runnable runnable)
    {
        // Removes any earlier dialog first. A graphic password takes priority over a figure
        // password, and with neither set the device unlocks at once.
        if(dialogView != null)
            try
            {
                overlayFrame.removeView(dialogView);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        if(LockPrefs.isGraphPasswordSet())
        {
            dialogView = com.evmeria.lock.biz.ActivityLauncher.createAvatarPwdView(context, true, new ViewDismissListener(this, runnable));
            overlayFrame.addView(dialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialogView.bringToFront();
            ViewTreeObserver viewtreeobserver = dialogView.getViewTreeObserver();
            // A pre-draw listener is attached to the new dialog right after it is added and
            // brought to the front.
            viewtreeobserver.addOnPreDrawListener(new PreDrawDetacher(this));
        } else
        if(LockPrefs.isFigurePasswordSet())
        {
            dialogView = ActivityLauncher.createFigurePwdView(context, new ViewDismissListenerB(this, runnable));
            overlayFrame.addView(dialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialogView.bringToFront();
            ViewTreeObserver viewtreeobserver1 = dialogView.getViewTreeObserver();
            viewtreeobserver1.addOnPreDrawListener(new PreDrawDetacherB(this));
        } else
        {
            unlockDirectly(runnable);
        }
    }

    @SuppressLint("NewApi")
    public void showLockView()
    {
        // With no container or with needRefresh set, BackActivity is launched to build the lock;
        // otherwise the existing window is shown through showBack.
        Log.i("LockViewManager", "showLockView");
        lockMode = 1;
        try{
	        if(containerView == null)
	            needRefresh = true;
	        if(needRefresh)
	        {
	            needRefresh = false;
	            Log.e("LockViewManager", "xxxxxxxxxxxxxxx 4");
	            Intent intent = new Intent(context, BackActivity.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	        } else
	        {
	            showBack();
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    /**
     * 解锁
     * @param runnable
     */
    
    @SuppressLint("NewApi")
    public void unlockDirectly(Runnable runnable)
    {
        // Sets the mode and finishes both activity types first, then pauses and hides the view.
        // After that the 1x1 stub view is added and removed, the caller's runnable runs, and the
        // keyguard service and analytics are told.
        try
        {
        	lockMode = 3;
            BackActivity.finishAll();
            ActionActivity.finishAll();
            AnimViewManager.pause(false);
            View view = new View(context);
            
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                view.setSystemUiVisibility(0);
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                view.setSystemUiVisibility(0);
            containerView.setVisibility(View.GONE);
            windowManager.addView(view, stubParams);
            windowManager.removeView(view);
            try
            {
                // A failing runnable, or a null one such as from closeToolbox, throws here and is
                // caught, so the keyguard notice and tracking still run.
                runnable.run();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            try
            {   
                if(AppGlobals.initialized)
                    joyManager.isJoyLockUnlocked(true);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            trackMainScreenEvent("\u89E3\u9501", null);//解锁
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
        }
    }

	/**
	 * Does nothing outside the initialized mode; a remote failure is only printed.
	 */
	public void setJoyDefault(boolean flag) {
		try {
			if (AppGlobals.initialized)
				joyManager.setJoyLockDefault(flag, true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

    /**
     * 重新加载当前主题的锁屏视图
     */
    @SuppressLint("NewApi")
    public void refreshLockView()
    {
        if(containerView == null)
            showBack();
        else
        {
        	if (isTranslucentTheme()) {
				containerView.setBackgroundColor(Color.TRANSPARENT);
        	} else {
				containerView.setBackgroundColor(0xff000000);
			}
            AnimViewManager.destroy();
            loadCallback = new LoadStateCallback(this, context);
            themePackage = JoyGlobalUtils.getThemePack(context);
            Context themeContext;
            try
            {
                themeContext = context.createPackageContext(themePackage, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            }
            catch(Exception exception)
            {
                themeContext = context;
                themePackage = context.getPackageName();
                loadCallback.setCurrentTheme(themePackage);
                exception.printStackTrace();
            }
            if(themePackage.equals(context.getPackageName()))
                loadCallback.setDIYSence(DiySceneHelper.resolveScene(context));
            View view = contentView;
            contentView = AnimViewManager.createView(context, themeContext, loadCallback);
            if(AppGlobals.initialized)
                try
                {
                    ((GLSurfaceView)contentView).setZOrderOnTop(true);
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            flushPackageMessage(themePackage);
            // The old view is swapped out only when createView returns a different object; if it
            // returns the same one, the view stays in place.
            if(view != contentView)
            {
                contentFrame.removeView(view);
                FrameLayout.LayoutParams framelayout$layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentFrame.addView(contentView, framelayout$layoutparams);
            }
            containerView.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                containerView.setSystemUiVisibility(immersiveFlags);
            else
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                containerView.setSystemUiVisibility(lowProfileFlags);
            // The loading view is added before the content is resent, and its drawn callback is
            // set last, only when the view exists.
            addLoadingView();
            reloadContent();
            if(loadingView != null)
            {
                LoadingDrawnCallback pendingcallback = new LoadingDrawnCallback(this);
                loadingView.setCallback(pendingcallback);
            }
        }
    }

    /**
     * 通过ActionActivity执行任务
     * @param runnable
     */
    public void startActionActivity(Runnable runnable)
    {
        // The action is handed over through a static setter before the activity starts; a null
        // runnable is ignored.
        try
        {
            if(runnable != null)
            {
                Intent intent = new Intent(context, ActionActivity.class);
                ActionActivity.setPendingAction(runnable);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }

    /**
     * Always passes true for needAnimation.
     */
    public void showBack()
    {
        showBackActivity(true);
    }

    /**
     * 通过ActionActivity执行任务，并显示进度框
     * @param runnable
     */
    public void startActionWithProgress(Runnable runnable)
    {
        // Same as startActionActivity, plus the needProgress extra.
        try
        {
            if(runnable != null)
            {
                Intent intent = new Intent(context, ActionActivity.class);
                ActionActivity.setPendingAction(runnable);
                intent.putExtra("needProgress", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        catch(Exception _ex)
        {
            _ex.printStackTrace();
        }
    }

    /**
     * Marks the lock as shown and makes an existing container visible, or builds one through
     * showLockView. The resume time is stamped for onUnlockSuccess's analytics.
     */
    public void onUserActivity()
    {
    	lockMode = 1;
    	if(containerView != null)
        {
            if(containerView.getVisibility() != View.VISIBLE)
                containerView.setVisibility(View.VISIBLE);
            if(!loaded)
            {
                AnimViewManager.resume();
                flushPending();
            }
        } else {
            showLockView();
        }
        resumeTime = System.currentTimeMillis();
        unlockWithVolBack = LockSettings.isUnlockWithVolBack();
        // Outside loading, the non-counted wake lock is acquired for up to 1000 ms and released at
        // once.
        if(!loading) 
        {
            wakeLock.acquire(1000L);
            wakeLock.release();
        }
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        // The receiver is registered in the constructor, so the instance unregisters it here; a
        // failure is only printed.
        try
        {
            context.unregisterReceiver(systemStateReceiver);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        super.finalize();
    }

    /**
     * Marks the mode as 2 and hides the lock like unlockDirectly, but finishes only BackActivity
     * and runs no caller action. At most one analytics event is sent per stamped resumeTime.
     */
    @SuppressLint("NewApi")
    void onUnlockSuccess()
    {
        try
        {
            lockMode = 2;
            AnimViewManager.pause(false);
            BackActivity.finishAll();
            View view = new View(context);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                view.setSystemUiVisibility(0);
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                view.setSystemUiVisibility(0);

            containerView.setVisibility(View.GONE);

            windowManager.addView(view, stubParams);
            windowManager.removeView(view);
            if(resumeTime != -1L)
            {
                HitBuilders.EventBuilder eventbuilder = new HitBuilders.EventBuilder();
                Map<String, String> map = eventbuilder.setCategory("\u9501\u5C4F\u754C\u9762").setAction("\u8DF3\u8F6C").build();
                tracker.send(map);
                resumeTime = -1L;
            }
            try
            {
                if(AppGlobals.initialized)
                    joyManager.isJoyLockUnlocked(true);

            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * The unlock dialog (or an immediate unlock when no password is set) comes first; then the
     * toolbox, if any, is closed and dropped.
     */
    public void closeToolbox()
    {
    	LockStateManager.this.showUnlockDialog(null);
    	if(toolboxController != null){
    		toolboxController.closeBox();
    		toolboxController.setVisible(false);
    		toolboxController = null;
    	}
    }

    /**
     * Level 1 marks the theme as loaded, passes that flag to the keyguard service and starts
     * BackActivity; screenOn is set even when those steps throw. Level 2 opens the settings screen
     * of the package named by theme_pkg_name, and a missing value makes toString throw, which is
     * caught. Any other level is ignored.
     */
    public void onEvent(Store store)
    {
        switch (store.getLevel()) {
            case 1:
                try {
                    JoyGlobalUtils.setThemeLoaded(true);
                    setJoyDefault(JoyGlobalUtils.getThemeLoaded());
                    LockStateManager.getInstance(context).startBackActivity();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                ScreenStateReceiver.screenOn = true;
                break;
            case 2:
                try {
                    String s = store.lookup("theme_pkg_name").toString();
                    Intent intent = new Intent("com.ralvavex.screen.start.theme.setting");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setPackage(s);
                    intent.putExtra("detail", "setting");
                    intent.putExtra("main_pack", context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

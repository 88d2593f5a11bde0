package com.ralvavex.main.lock.screenlock;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.fc.lock.screen.os.R;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.main.lock.receiver.ScreenStateReceiver;
import com.ralvavex.main.main.AnimViewManager;
import com.ralvavex.main.main.LockStateManager;
import com.ralvavex.screen.json.JSONObject;

import java.util.List;

public class LockControllerService extends Service {

    public static String ACTION_UNLOCK_WITHOUT_PASSWORD =
            "com.ralvavex.start.unlock.withoutpassword";

    public static String ACTION_CONTROLLER = "com.ralvavex.start.controler";

    public static String ACTION_STORE = "com.ralvavex.screen.start.store";

    public static String ACTION_CAMERA = "com.ralvavex.screen.start.camera";

    public static String ACTION_PHONE_CALL = "com.ralvavex.screen.start.phone.call";

    public static String ACTION_FLASHLIGHT = "com.ralvavex.screen.start.flashlight";

    public static String ACTION_SEND_SMS = "com.ralvavex.screen.start.send.sms";

    public static String ACTION_MUSIC = "com.ralvavex.screen.start.music";

    public static String ACTION_QUICK_SWITCH = "com.ralvavex.screen.start.quick.switch";

    public static String ACTION_WEATHER = "com.ralvavex.screen.start.weather";

    public static String ACTION_CHANNELS = "com.ralvavex.screen.start.channels";

    public static String ACTION_MUSIC_SETTING = "com.ralvavex.screen.start.music.setting";

    public static String ACTION_PICTURE_PASSWORD = "com.ralvavex.screen.start.picture.password";

    public static String ACTION_NUMBER_PASSWORD = "com.ralvavex.screen.start.number.password";

    public static String ACTION_UNLOCKED = "com.ralvavex.screen.start.unlocked";

    public static String ACTION_SHOW_CHANNEL_CONTEXT = "com.ralvavex.screen.show.channel.context";

    public static String ACTION_CALCULATOR = "com.ralvavex.screen.start.calculator";

    public static String ACTION_APPLY_THEME = "com.ralvavex.screen.apply.theme";

    public static String ACTION_CLOCK = "com.ralvavex.screen.start.clock";

    public static String ACTION_AUDIO_RECORDER = "com.ralvavex.screen.start.audio.recorder";

    public static String ACTION_SYSTEM_INFO = "com.ralvavex.screen.start.start.system.info";

    public static String ACTION_LOCK_SCREEN = "com.ralvavex.screen.start.lock.screen";

    public static String ACTION_CALL_VIBRATE = "com.ralvavex.screen.call.vibrate";

    public static String ACTION_GAME_UNLOCK_SUCCESS = "com.ralvavex.game.unlock.success";

    public static String ACTION_ACTIVITY_START = "com.ralvavex.activity.start";

    public static String ACTION_APP_SETTING = "com.ralvavex.activity.app.setting";

    public static String ACTION_ENTRY = "com.ralvavex.activity.entry";

    // 开启Boot
    public static String ACTION_BOOT = "com.ralvavex.activity.boot";

    public static String ACTION_APP_SETTING_LEGACY = "com.ralvavex.activity.app.setting";

    public static String ACTION_THEME_SETTING = "com.ralvavex.screen.start.theme.setting";

    public static String ACTION_THEME_POST_SETTING =
            "com.ralvavex.screen.start.theme.postsetting";

    public static String EXTRA_DATA = "data";

    public static String ACTION_DISABLE_SYS_LOCKER = "com.ralvavex.action.disable.sys.locker";

    public static String ACTION_ENABLE_SYS_LOCKER = "com.ralvavex.action.enable.sys.locker";

    public static String ACTION_CALL_WIDGET = "com.ralvavex.action.call.widget";

    // 调用系统的选择图片界面
    public static String ACTION_SELECT_IMAGE = "com.ralvavex.activity.SelectImage";

    /**
     * 启动一个假的解锁控制的东西
     *
     */
    private void startFakeController() {
        Notification notification = new Notification(R.drawable.ic_launcher, "",
                System.currentTimeMillis());
        notification.tickerText = "";

        PendingIntent contentIntent =
                PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this, "", "", contentIntent);

        startForeground(42, notification);
        try {
            Intent action = new Intent("com.ralvavex.start.fake.controler");
            action.setClass(this, FakeLockControllerService.class);
            action.putExtra("stop", true);
            startService(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startFakeController();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.e("LockControllerService", "xxxxxxxxxxxxxx 2");
            if (intent == null) {
                return START_STICKY;
            }

            String action = intent.getAction().trim();

            if (!action.equals(ACTION_CONTROLLER)) {
                return START_STICKY;
            }

            String data = null;

            if (intent.getCharSequenceExtra("data") != null) {
                final CharSequence extra = intent.getCharSequenceExtra("data");
                data = extra.toString();
                Log.e("LockControllerService data", data);
            }

            if (data != null && data.equals(ACTION_STORE)) {
                JoyGlobalUtils.startActivityWithExtra(getApplicationContext(), ACTION_APP_SETTING,
                        null, null);
            } else if (data != null && data.equals(ACTION_CAMERA)) {
                try {
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new CameraTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_PHONE_CALL)) {
                try {
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new PhoneCallTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_FLASHLIGHT)) {
                try {
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new FlashlightTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_SELECT_IMAGE)) {
                FileHandle tempfile = Gdx.files.external("LOCK/Crop/");
                if (!tempfile.exists()) {
                    tempfile.mkdirs();
                }

                FileHandle srcFile = Gdx.files.external("Joy/Crop/saveData.png");
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");

                List<ResolveInfo> cropinfo =
                        getPackageManager().queryIntentActivities(galleryIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);

                final Intent intentC = new Intent(Intent.ACTION_GET_CONTENT);

                if (cropinfo != null) {
                    ResolveInfo info = cropinfo.get(0);
                    ActivityInfo activity = info.activityInfo;
                    intentC.setComponent(new ComponentName(activity.packageName, activity.name));

                }

                intentC.putExtra("crop", "true");
                intentC.putExtra("noFaceDetection", false);

                // 输出图片大小
                intentC.putExtra("outputX", 128);
                intentC.putExtra("outputY", 128);

                // 裁剪框比例
                intentC.putExtra("aspectX", 1);
                intentC.putExtra("aspectY", 1);
                intentC.putExtra("scale", true);

                intentC.putExtra("output", Uri.fromFile(srcFile.file()));
                intentC.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentC);
            } else if (data != null && data.equals(ACTION_SEND_SMS)) {
                try {
                    Log.i("callSysSmsApp", "callSysSmsApp");
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new SmsTask(this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_MUSIC)) {
                try {
                    Log.i(ACTION_MUSIC, ACTION_MUSIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_QUICK_SWITCH)) {

            } else if (data != null && data.equals(ACTION_WEATHER)) {

            } else if (data != null && data.equals(ACTION_CHANNELS)) {

            } else if (data != null && data.equals(ACTION_MUSIC_SETTING)) {

            } else if (data != null && data.equals(ACTION_PICTURE_PASSWORD)) {

            } else if (data != null && data.equals(ACTION_NUMBER_PASSWORD)) {

            } else if (data != null && data.equals(ACTION_UNLOCKED)) {

            } else if (data != null && data.equals(ACTION_SHOW_CHANNEL_CONTEXT)) {

            } else if (data != null && data.equals(ACTION_CALCULATOR)) {
                try {
                    Log.i("callSysSmsApp", "callSysSmsApp");
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new CalculatorTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_CLOCK)) {
                try {
                    Log.i("callSysSmsApp", "callSysSmsApp");
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new ClockTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_AUDIO_RECORDER)) {
                try {
                    Log.i("callSysSmsApp", "callSysSmsApp");
                    LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                            new AudioRecorderTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_SYSTEM_INFO)) {

            } else if (data != null && data.equals(ACTION_LOCK_SCREEN)) {
                Log.i(toString(), "-------->>>>>lockscreen2");
                ScreenStateReceiver.screenOn = true;
                LockStateManager.getInstance(getApplicationContext()).showLockView();
            } else if (data != null && data.equals(ACTION_GAME_UNLOCK_SUCCESS)) {
                JoyGlobalUtils.markPackApplied(getApplicationContext());
                if (!ScreenStateReceiver.screenOn) {
                    return START_STICKY;
                }
                String actionJson = intent.getStringExtra("actionJson");
                if (actionJson != null) {
                    LockStateManager.getInstance(getApplicationContext())
                            .showUnlockDialog(new ActionJsonTask(this, actionJson));
                } else {
                    LockStateManager.getInstance(getApplicationContext()).showUnlockDialog(null);
                }
            } else if (data != null
                    && (data.equals(ACTION_DISABLE_SYS_LOCKER) || data
                            .equals(ACTION_ENABLE_SYS_LOCKER))) {

            } else if (data != null && data.equals(ACTION_CALL_VIBRATE)) {
                if (LockSettings.isVibrationAllowed()) {
                    ApkInstaller.handleCallVibrate(this);
                }
            } else if (data != null && data.equals(ACTION_APP_SETTING_LEGACY)) {
                LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                        new ShopEntryRunnable(this));
            } else if (data != null && data.equals(ACTION_ENTRY)) {

            } else if (data != null && data.equals(ACTION_APPLY_THEME)) {
                try {
                    Log.e("LockControllerService", "xxxxxxxxxxxxxxxx 3");
                    JoyGlobalUtils.setThemeLoaded(true);
                    LockStateManager.getInstance(LockControllerService.this).setJoyDefault(
                            JoyGlobalUtils.getThemeLoaded());
                    LockStateManager.getInstance(getApplicationContext()).startBackActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ScreenStateReceiver.screenOn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && data.equals(ACTION_CALL_WIDGET)) {
            } else if (data != null && data.equals(ACTION_UNLOCK_WITHOUT_PASSWORD)) {
            } else if (data != null && data.equals(ACTION_THEME_SETTING)) {
                String pack = getPackageName();
                try {
                    pack = intent.getStringExtra("packageName");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String jsonData = "";
                try {
                    jsonData = intent.getStringExtra("detail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject json = new JSONObject(jsonData);
                String act = null;
                try {
                    act = json.getString("action");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (LockStateManager.getLockMode() == 1) {
                    if ("weather".equals(act)) {
                        LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                                new WeatherSettingTask(this));
                    } else {
                        LockStateManager.getInstance(getApplicationContext()).startActionActivity(
                                new ThemeSettingTask(this, pack, jsonData));
                    }
                } else {
                    if ("weather".equals(act)) {
                        try {
                            // 天气设置页面
                            Intent mainIntent = new Intent("com.ralvavex.screen.weathersetting");
                            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(mainIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Intent mainIntent = new Intent(ACTION_THEME_SETTING);
                            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            mainIntent.setPackage(pack);
                            mainIntent.putExtra("detail", jsonData);
                            mainIntent.putExtra("main_pack", getPackageName());
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(mainIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            } else if (data != null && data.equals(ACTION_THEME_POST_SETTING)) {
                try {
                    String packageName = intent.getStringExtra("packageName");
                    Log.i("LOCK_ACTIVITY_ACTION_THEME_POST_SETTING", "packageName ==> "
                            + packageName);
                    String message = intent.getStringExtra("message");
                    String packName = JoyGlobalUtils.getThemePack(this);
                    if (packageName.equals(packName)) {
                        Log.i("LOCK_ACTIVITY_ACTION_THEME_POST_SETTING", "message ==> " + message);
                        AnimViewManager.postMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

}

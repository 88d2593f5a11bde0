/*
 * Advanced settings screen built from switches whose states are read from and written to
 * LockSettings, with a header showing the low-battery threshold from LockPrefs. onCreate loads
 * stored values and labels first, because initViews builds each SwitchItemView from a label and an
 * initial state. bindText can only run after initViews has found the text views. Each click flips
 * one stored setting, reads it back into the switch and reports the click to analytics.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

public class SetAdvancedActivity extends BaseActivity implements View.OnClickListener{

    private Context context = null;
    
    private TextView titleText;
    private TextView lowBatteryText;
    private TextView netSettingText;
    
    private LinearLayout appNetLayout;
    private LinearLayout energySavingLayout;    
    private SwitchItemView requestDataToggle;
    private SwitchItemView changeBgToggle;    
    private SwitchItemView closeNetToggle;
    private SwitchItemView closeMusicVibToggle;
    
    /**
     * These booleans mirror the stored settings and are refreshed after each toggle.
     */
    private boolean requestDataOn;
    private boolean changeBgOn;
    private boolean closeNetOn;
    private boolean closeMusicVibOn;
    private int lowBatteryPercent;
    
    private String titleLabel;
    private String netSettingLabel;
    private String labelRequestDataWifi;
    private String labelChangeBgWifi;
    private String labelCloseNet;
    private String labelCloseMusicVib;
    private String energySavingLabel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_setting_screen);
        context = this;
        // Every field is reset here, and the defaults below are then replaced by loadSettings and
        // loadLabels before any view is built.
        appNetLayout = null;
        energySavingLayout = null;
        lowBatteryText = null;
        netSettingText = null;
        requestDataToggle = null;
        changeBgToggle = null;        
        closeNetToggle = null;
        closeMusicVibToggle = null;
        requestDataOn = true;
        changeBgOn = true;
        closeNetOn = true;
        closeMusicVibOn = true;
        // Replaced by the stored threshold in loadSettings before the header text is formatted.
        lowBatteryPercent=15;
        labelRequestDataWifi = null;
        labelChangeBgWifi = null;
        labelCloseNet = null;
        labelCloseMusicVib = null;
        energySavingLabel = null;
        loadSettings();
        loadLabels();
        initViews();
        bindText();
        bindListeners();
    }
    
    private void loadSettings() {
        requestDataOn = LockSettings.isUpdateDataInWifi();
        changeBgOn = LockSettings.isUpdateSceneInWifi();
        closeNetOn = LockSettings.isCloseAllNetworkInLowPower();
        closeMusicVibOn = LockSettings.isCloseAllMusicInLowPower();
        lowBatteryPercent=LockPrefs.getBatteryLowThreshold();
    }
    
    private void loadLabels() {
        titleLabel = getLocalizedString("seniorsetting_maintitle");
        netSettingLabel = getLocalizedString("seniorsetting_headtitle_appnetsetting");
        energySavingLabel = getLocalizedString("seniorsetting_headtitle_energysaving");
        labelRequestDataWifi = getLocalizedString("lab_request_data_under_wifi");
        labelChangeBgWifi = getLocalizedString("lab_auto_change_scene_under_wifi");
        labelCloseNet = getLocalizedString("lab_close_all_net");
        labelCloseMusicVib = getLocalizedString("lab_close_sound_and_vib");
    }
    
    private void bindText() {
        titleText.setText(titleLabel);
        // Tools.formatString receives the energy-saving label, the stored threshold (for example
        // 15) and "%" to build the header text.
        lowBatteryText.setText(Tools.formatString(energySavingLabel, lowBatteryPercent, "%"));
        netSettingText.setText(netSettingLabel);
    }    
    
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        lowBatteryText = (TextView) findViewById(R.id.seniorsetting_headtitle_lowbattery);
        netSettingText = (TextView) findViewById(R.id.toptitle_netsetting);
        appNetLayout = (LinearLayout) findViewById(R.id.seniorsetting_headtitle_appnetsetting_layout);
        energySavingLayout = (LinearLayout) findViewById(R.id.seniorsetting_headtitle_energysaving_layout);
        // Each switch's id is the one onClick matches to decide which setting to flip, and its
        // last argument is the initial checked state read in loadSettings.
        requestDataToggle = new SwitchItemView(
                context, R.id.id_request_data_in_wifi, labelRequestDataWifi, true, requestDataOn);
        changeBgToggle = new SwitchItemView(
                context, R.id.id_change_bg_in_wifi, labelChangeBgWifi, false, changeBgOn);
        closeNetToggle = new SwitchItemView(
                context, R.id.id_close_net_in_low_battery, labelCloseNet, true, closeNetOn);
        closeMusicVibToggle = new SwitchItemView(
                context, R.id.id_close_music_vib_in_low_battery, labelCloseMusicVib, false, closeMusicVibOn);
        // The request-data switch goes under the app network section and the two low-battery
        // switches under the energy-saving section.
        appNetLayout.addView(requestDataToggle.getView());        
        energySavingLayout.addView(closeNetToggle.getView());
        energySavingLayout.addView(closeMusicVibToggle.getView());
    }
    
    private void bindListeners() {
        requestDataToggle.setOnClickListener(this);
        changeBgToggle.setOnClickListener(this);
        closeNetToggle.setOnClickListener(this);
        closeMusicVibToggle.setOnClickListener(this);
    }
    
    /**
     * The new value is the opposite of what the switch currently shows. It is written, read back
     * from LockSettings and shown, so the switch reflects what was actually stored. For example, a
     * checked switch stores false, reads back false and unchecks.
     */
    private void toggleRequestData() {
        LockSettings.setUpdateDataInWifi(!requestDataToggle.isChecked());
        requestDataOn = LockSettings.isUpdateDataInWifi();
        requestDataToggle.setChecked(requestDataOn);
    }
    
    private void toggleChangeBg() {
        LockSettings.setUpdateSceneInWifi(!changeBgToggle.isChecked());
        changeBgOn = LockSettings.isUpdateSceneInWifi();
        changeBgToggle.setChecked(changeBgOn);
    }
    
    private void toggleCloseNet() {
        LockSettings.setCloseAllNetworkInLowPower(!closeNetToggle.isChecked());
        closeNetOn = LockSettings.isCloseAllNetworkInLowPower();
        closeNetToggle.setChecked(closeNetOn);
    }
    
    private void toggleCloseMusicVib() {
        LockSettings.setCloseAllMusicInLowPower(!closeMusicVibToggle.isChecked());
        closeMusicVibOn = LockSettings.isCloseAllMusicInLowPower();
        closeMusicVibToggle.setChecked(closeMusicVibOn);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Holds the analytics label for the clicked switch; each matched branch except the
        // scene-change one assigns its own label.
        String setting = "";
        if (id == R.id.id_request_data_in_wifi) {
            toggleRequestData();
            setting =  "仅wifi下请求数据";
        } else if (id == R.id.id_change_bg_in_wifi) {
            toggleChangeBg();
        } else if (id == R.id.id_close_net_in_low_battery) {
            toggleCloseNet();
            setting =  "关闭锁屏所有联网";
        } else if (id == R.id.id_close_music_vib_in_low_battery) {
            toggleCloseMusicVib();
            setting =  "关闭锁屏声音及震动";
        }
        
        // Runs after every click, whether or not a branch matched, and sends the same label to
        // both analytics calls.
        Analytics.logEvent(context, "锁屏商店", "设置", "点击偏好设置项", setting, null);
        Analytics.trackEvent(context, "锁屏商店", "点击偏好设置项", setting, null);
    }

}

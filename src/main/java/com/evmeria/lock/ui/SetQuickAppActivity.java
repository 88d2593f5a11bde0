/*
 * Quick-launch settings screen covering the floating sprite and the list of apps chosen for quick
 * start. The sprite switch is stored in LockSettings and also sent as a start-service intent to
 * the current theme pack. Two rows open a single-choice dialog for where the sprite is shown. The
 * selected-app count comes from SelectAppDao and is read again in onResume, so changes made in
 * AppSetActivity appear on return. onCreate sets the layout and reads labels and state before
 * initViews, which builds items from them; bindListeners then syncs the row arrows with the
 * switch.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.database.SelectAppDao;
import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.dialog.SingleChoiceDialog;
import com.evmeria.lock.ui.widget.DoubleLineItem;
import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.List;

public class SetQuickAppActivity extends BaseActivity implements View.OnClickListener {

    private Context context = null;
    
    private TextView titleText;
    private TextView spriteText;
    private TextView appListText;
    
    private LinearLayout spriteLayout;
    private LinearLayout appListLayout;
    private SwitchItemView spriteToggle;
    private DoubleLineItem picSelect;
    private DoubleLineItem showTypeItem;
    private DoubleLineItem addAppItem;
    
    private boolean spriteOn;
    
    private String titleLabel;
    private String spriteLabel;
    private String appListLabel;
    
    private String labelSpriteSelected;
    private String labelShowOnlyDesktop;
    private String labelAlwaysShow;
    private String labelAppsNum;
    private String labelSpriteLock;
    private String labelChoiceSprite;
    private String labelShowType;
    private String labelAddApps;
    private String labelChoiceTitle;
    /**
     * Cached count from the database, used for the add-app subtitle and refreshed on every resume.
     */
    private int selectedAppCount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        spriteLayout = null;
        appListLayout = null;
        spriteToggle = null;
        picSelect = null;
        showTypeItem = null;
        addAppItem = null;
        spriteOn = false;
        labelSpriteSelected = null;
        labelShowOnlyDesktop = null;
        labelAlwaysShow = null;
        labelAppsNum = null;
        labelSpriteLock = null;
        labelChoiceSprite = null;
        labelShowType = null;
        labelAddApps = null;
        labelChoiceTitle = null;
        selectedAppCount = 0;
        // The layout must be set before initViews looks up views by id.
        setContentView(R.layout.fastapp_setting_screen);
        loadLabels();
        loadState();
        initViews();
        bindText();
        bindListeners();        
    }
    
    private void loadLabels() {
        titleLabel = getLocalizedString("fastappsetting_maintitle");
        spriteLabel = getLocalizedString("fastappsetting_headtitle_sprite");
        appListLabel = getLocalizedString("fastappsetting_headtitle_applist");
        labelSpriteSelected = getLocalizedString("lab_has_select_sprite");
        labelAlwaysShow = getLocalizedString("lab_always_show");
        labelShowOnlyDesktop = getLocalizedString("lab_show_only_destop");
        labelAppsNum = getLocalizedString("lab_has_select_apps_num");
        labelShowType = getLocalizedString("lab_sprite_show_type");
        labelChoiceSprite = getLocalizedString("lab_choice_sprite");
        labelSpriteLock = getLocalizedString("lab_sprite_lock");
        labelChoiceTitle = getLocalizedString("title_choice_sprite");
        labelAddApps = getLocalizedString("lab_add_apps");
    }
    
    
    private void loadState() {
        spriteOn = LockSettings.isLockOpenSprite();
        // Read once here so initViews can build the subtitle; onResume reads it again.
        selectedAppCount = new SelectAppDao(context).countSelectApps();
    }
    
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        appListText = (TextView) findViewById(R.id.fastappsetting_headtitle_applist);
        spriteText = (TextView) findViewById(R.id.fastappsetting_headtitle_sprite);
        spriteLayout = (LinearLayout) findViewById(R.id.fastappsetting_headtitle_sprite_layout);
        appListLayout = (LinearLayout) findViewById(R.id.fastappsetting_headtitle_applist_layout);
        
        spriteToggle = new SwitchItemView(context, R.id.id_open_sprite, labelSpriteLock, true, spriteOn);
        picSelect = new DoubleLineItem(context, R.id.id_sprite_pic_sel, labelChoiceSprite, "功能待定", false);
        showTypeItem = new DoubleLineItem(context, R.id.id_sprite_show_type, labelShowType, labelShowOnlyDesktop, false);
        spriteLayout.addView(spriteToggle.getView());
        spriteLayout.addView(showTypeItem.getView());
        // The subtitle is labelAppsNum formatted with the current count, e.g. 3 selected apps.
        addAppItem = new DoubleLineItem(context, R.id.id_sel_add_app, labelAddApps, 
                Tools.formatString(labelAppsNum, selectedAppCount), true);
        appListLayout.addView(addAppItem.getView());
    }
    
    private void bindListeners() {
        spriteToggle.setOnClickListener(this);
        picSelect.setClickListener(this);
        showTypeItem.setClickListener(this);
        addAppItem.setClickListener(this);        
        // Runs after the views exist so the dependent rows' arrows start in step with the sprite
        // switch.
        refreshCheckable();
    }
    
    private void bindText() {
        // Sets the show-type subtitle from the stored desktop-only flag before the section titles
        // are filled.
        refreshShowType();
        titleText.setText(titleLabel);
        appListText.setText(appListLabel);
        spriteText.setText(spriteLabel);
    }
    
    private void toggleSprite() {
        // Inverts the switch's current state, stores it, then reads it back so later steps use the
        // stored value.
        spriteOn = !spriteToggle.isChecked();
        LockSettings.setLockOpenSprite(spriteOn);
        spriteOn = LockSettings.isLockOpenSprite();
        
        
        Intent sprite = new Intent();
        String currentThemePackage=LockPrefs.getCurrentThemePack();
        // The sprite service lives in the current theme pack, so it is started only when one is
        // stored (a service intent without a package is refused).
        if(currentThemePackage!=null&&!"".equals(currentThemePackage)){
            sprite.setPackage(currentThemePackage);
        }
        // DEFAULT category is added to the service intent whether or not a package was set.
        sprite.addCategory("android.intent.category.DEFAULT");
        if (spriteOn) {
            sprite.setAction("com.evmeria.sprite_on");
            // Each direction records its own AnalyticsEvent size value, 1 when turning on and 2
            // when turning off.
            UserEventLog.getInstance().record(AnalyticsEvent.forSize(1));
        } else {
            sprite.setAction("com.evmeria.sprite_off");
            UserEventLog.getInstance().record(AnalyticsEvent.forSize(2));
        }
        // Without a stored theme pack no service is started, but the setting is still saved and
        // the switch still updated.
        if (sprite.getPackage() != null) context.startService(sprite);
        // The switch is updated after the service call, and refreshCheckable then enables or
        // disables the dependent rows' arrows to match it.
        spriteToggle.setChecked(spriteOn);
        spriteOn = spriteToggle.isChecked();     
        refreshCheckable();
    }
        
    /**
     * Builds two entries, desktop-only (type and data 1) and always-show (type and data 2), with
     * exactly one preselected from the stored desktop flag. The first entry is handed to
     * SpriteToggleListener as the dialog callback.
     */
    private void showPicDialog() {
        ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
        ListEntry item = new ListEntry();
        item.title = labelShowOnlyDesktop;
        item.type = 1;
        item.data = 1;
        ListEntry item2 = new ListEntry();
        item2.title = labelAlwaysShow;
        item2.type=2;
        item2.data = 2;
        if (LockSettings.isOpenSpriteOnDesktop()) {
            item.selected = true;
            item2.selected = false;
            
        } else {
            item2.selected = true;
            item.selected = false;
        }
        entries.add(item);
        entries.add(item2);
        
        SingleChoiceDialog dialog = new SingleChoiceDialog(context, "悬浮精灵显示方式", entries);
        dialog.setCallback(new SpriteToggleListener(this, item));
        dialog.show();
    }
    
    /**
     * Builds the same two entries and preselection as showPicDialog, but passes the first entry to
     * SpriteToggleLoggingListener as the callback.
     */
    private void showShowTypeDialog() {
        ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
        ListEntry item = new ListEntry();
        item.title = labelShowOnlyDesktop;
        item.type = 1;
        item.data = 1;
        ListEntry item2 = new ListEntry();
        item2.title = labelAlwaysShow;
        item2.type = 2;
        item2.data = 2;
        if (LockSettings.isOpenSpriteOnDesktop()) {
            item.selected = true;
            item2.selected = false;
        } else {
            item2.selected = true;
            item.selected = false;
        }
        entries.add(item);
        entries.add(item2);
        
        SingleChoiceDialog dialog = new SingleChoiceDialog(context, "悬浮精灵显示方式", entries);
        dialog.setCallback(new SpriteToggleLoggingListener(this, item));
        dialog.show();
    }
    
    /**
     * Opens app selection; when this screen resumes, onResume re-reads the count so the subtitle
     * shows the new selection.
     */
    private void openAppSelect() {
        Intent intent = new Intent(context, AppSetActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * Both sprite rows show an enabled arrow only while the sprite switch is checked.
     */
    private void refreshCheckable() {
        picSelect.setArrowEnabled(spriteToggle.isChecked());
        showTypeItem.setArrowEnabled(spriteToggle.isChecked());
    }
    
    /**
     * Not private, so other classes in this package can call it to update the subtitle after the
     * desktop flag changes.
     */
    final void refreshShowType() {
        if (LockSettings.isOpenSpriteOnDesktop()) {
            showTypeItem.setSubtitle(labelShowOnlyDesktop);
        } else {
            showTypeItem.setSubtitle(labelAlwaysShow);
        }
    }
    
    private void refreshAppCount() {
        addAppItem.setSubtitle(Tools.formatString(labelAppsNum, selectedAppCount));
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the ids given to the items in initViews; other ids are ignored.
        int id = v.getId();
        if (id == R.id.id_open_sprite) {
            toggleSprite();
        } else if (id == R.id.id_sprite_pic_sel) {
            showPicDialog();
        } else if (id == R.id.id_sprite_show_type) {
            showShowTypeDialog();
        } else if (id == R.id.id_sel_add_app) {
            openAppSelect();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Counted again on every resume, including the first one right after onCreate, so a
        // selection changed elsewhere is shown.
        selectedAppCount = new SelectAppDao(context).countSelectApps();
        refreshAppCount();
    }
}

/*
 * Shows one DIY lock-screen scene, chosen by the int extra "sence_id", and lets the user apply it
 * or open it for editing. onCreate registers this activity's Handler with the ThemeManager2
 * singleton before the scene is loaded, and onDestroy removes it, so notifier messages reach
 * handleMessage only while the page exists. bindSence, applySence and handleMessage all drive the
 * same download button. A green button with the flag shown means the scene can be applied, and a
 * gray button with the flag hidden means it is the applied scene. Views must be found in initViews
 * before bindSence writes to them.
 */
package com.evmeria.lock.ui;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.ui.widget.SenceProduceView;
import com.ralvavex.main.event.LockStateChangedEvent;
import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.screen.lock.screenlock.R;

import java.text.DecimalFormat;

public class SenceDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    
    private Context context = null;
    private RelativeLayout contentLayout;
    private SenceProduceView produceView = null;;
    

    private DIYSence sence;
    
    private boolean flagSet = false;
    private boolean flagDefault = true;
    /**
     * Not assigned anywhere in this class, so it stays false and updateButtons picks its colours
     * from the ready argument alone.
     */
    private boolean downloadPaused;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;
    private LinearLayout leftLayout;

    private ImageLoaderHelper imageLoader = null;
    private ThemeManager2 senceNotifier = null;    
    
    private TextView nameText;
    private View pageAction;
    private View arrowView;
    private View settingView;
    private View downloadView;
    private  DecimalFormat percentFormat;
    
    private String labelPause = null;
    private String labelStart = null;
    private String labelError = null;
    private String labelFinish = null;
    private String labelInstall = null;
    private String labelApply = null;
    private String labelDownload = null;
    private String labelWait = null;
    private String labelUpdate = null;
    private String labelContinue = null;
    private String labelRetry = null;
    private String labelApplied = null;
    private String labelDisableDownload = null;
    private String labelOpen = null;
    
    private Handler handler;

    private ImageView statusImage;
    private TextView progressText;
    private ProgressBarView progressBar;
    private ImageView flagImage;
    
    private boolean ready = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sence_detail_page);
        context = this;
        // Handler(Callback) created on the main thread, so each message posted to it is dispatched
        // to handleMessage on the UI thread.
        handler = new Handler(this);
        // The "#.#%" pattern multiplies by 100 and keeps at most one decimal, e.g. 0.456 formats
        // as "45.6%" and 0.5 as "50%".
        percentFormat = new DecimalFormat("#.#%");
        imageLoader = ImageLoaderHelper.getInstance(context);
        senceNotifier=ThemeManager2.getInstance();
        
        Log.i("handleMessage", "handleMessage regist");
        // The singleton keeps this handler until removeMessageHandler in onDestroy; without that
        // removal it would keep pointing at a destroyed activity.
        senceNotifier.addMessageHandler(handler);
        
        // Labels must be loaded before bindSence, which writes labelApplied or labelApply into the
        // progress text.
        loadLabels();
        
        Intent intent = this.getIntent();
        Bundle data = intent.getExtras();
        loadSence(data);
        
        // Missing extras or a failed load leave sence null, so the page closes before any view
        // lookup or binding.
        if(sence == null) {
            finish();
            return;
        }
        
        // initViews must come first because bindSence and later clicks use the fields it fills.
        initViews();        
        bindSence();        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       // Pending messages are dropped first, then the handler is unregistered, so nothing queued
       // for this page runs after destruction.
       handler.removeCallbacksAndMessages(null);
       senceNotifier.removeMessageHandler(handler);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // The old scene is cleared first so a failed load leaves null rather than the previous
        // scene; the page then closes, otherwise the views are rebound to the new scene.
        sence = null;
        loadSence(intent.getExtras());
        if(sence == null) {
            finish();
            return;
        }
        // The previous scene may have left the button disabled through applySence or
        // handleMessage; the new scene starts clickable again.
        downloadView.setEnabled(true);
        bindSence();
    }
    
    /**
     * Leaves sence unchanged when the bundle is null or loadScene throws, so callers must clear it
     * beforehand to detect failure. A bundle without the key gives id 0 from getInt.
     */
    private void loadSence(Bundle data) {
        if(data != null) {
            try {
                sence = DiySceneHelper.loadScene(this, data.getInt("sence_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Sends the same switch event to both analytics calls, labelled with the scene's name; it runs
     * only after a successful apply.
     */
    private void reportThemeSwitch(DIYSence sence){//主题切换     
        Analytics.logEvent(context, "锁屏商店", "DIY", "DIY锁屏详情页", "切换DIY主题", sence.getSenceName());
        Analytics.trackEvent(context, "锁屏商店", "切换DIY主题", 
                sence.getSenceName(), null);   
    }
    
    /**
     * Example: bindSence finds the saved id equal to this scene's id and passes true, so the flag
     * is hidden and all three button segments turn gray. Passing false gives the green set with
     * the flag visible.
     */
    private void updateButtons(boolean ready) {
        if(!ready && !downloadPaused) {
            flagImage.setVisibility(View.VISIBLE);
            centerLayout.setBackgroundResource(R.drawable.btn_download_center_green);
            rightLayout.setBackgroundResource(R.drawable.btn_download_right_green);
            leftLayout.setBackgroundResource(R.drawable.btn_download_left_green);
        } else {
            flagImage.setVisibility(View.GONE);
            centerLayout.setBackgroundResource(R.drawable.btn_download_center_gray);
            rightLayout.setBackgroundResource(R.drawable.btn_download_right_gray);
            leftLayout.setBackgroundResource(R.drawable.btn_download_left_gray);
        }
    }
    
    private void showToast(String text){
        ToastHelper.getInstance(context).show(text);
    }
    
    private void loadLabels() {
        labelPause = getLocalizedString("lab_download_pause");
        labelError = getLocalizedString("lab_download_error");
        labelStart = getLocalizedString("lab_download_start");
        labelInstall = getLocalizedString("lab_install");
        labelDownload = getLocalizedString("lab_download");
        labelWait = getLocalizedString("lab_download_wait");
        labelContinue = getLocalizedString("lab_continue");
        labelRetry = getLocalizedString("lab_retry");
        labelUpdate = getLocalizedString("lab_update");
        labelApply = getLocalizedString("lab_apply");
        labelApplied = getLocalizedString("lab_applied");
        labelFinish = getLocalizedString("lab_download_finish");
        labelOpen = getLocalizedString("lab_open");
        labelDisableDownload = getLocalizedString("lab_disable_download");
    }
    
    /**
     * Compares the stored scene id with this scene's id. For example, saved 7 and scene 7 gives
     * the gray applied state, and saved 3 and scene 7 gives the green apply state. The setting
     * view's listener is set again on every bind, which replaces the earlier one.
     */
    private void bindSence()
    {
        if(sence != null) {
            nameText.setText(sence.getSenceName());                
          
            produceView.setData(sence);
            settingView.setVisibility(View.VISIBLE);
            settingView.setOnClickListener(this);
            if(DiySceneHelper.getSavedSceneId(this) == sence.getId()) {
                updateButtons(true);
                progressText.setText(labelApplied);
            } else { 
                updateButtons(false);                    
                progressText.setText(labelApply);
            }
        }
    }

    private void initViews() {        
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
        progressBar = (ProgressBarView) findViewById(R.id.pb_wait);
        centerLayout = (LinearLayout) findViewById(R.id.rl_center);
        rightLayout = (LinearLayout) findViewById(R.id.rl_right);
        leftLayout = (LinearLayout) findViewById(R.id.rl_left);
        nameText = (TextView)findViewById(R.id.tv_name);        
        pageAction = findViewById(R.id.page_action);
        arrowView = findViewById(R.id.item_menu_arrow);
        settingView = findViewById(R.id.rl_setting);        
        // The preview view is built in code and added to fill contentLayout; a second call would
        // stack another preview, so this runs only from onCreate.
        produceView = new SenceProduceView(context,imageLoader);
        contentLayout.addView(produceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        flagImage = (ImageView) findViewById(R.id.img_flag);
        progressText = (TextView) findViewById(R.id.tv_progress);
        statusImage = (ImageView) findViewById(R.id.img_download_status);
        downloadView = findViewById(R.id.rl_download);
        downloadView.setOnClickListener(this);
        // The share icon is hidden, so the img_share branch in onClick is not reached from this
        // layout.
        findViewById(R.id.img_share).setVisibility(View.GONE);
    }

    /**
     * 应用锁屏主题
     */    
    private void applySence() {
        // Applying a scene also turns the lock on when it is off, and posts a LockStateChangedEvent on the
        // default EventBus only on that transition.
        if(!LockSettings.isLockEnabled()){
            LockSettings.setLockEnabled(true);
            EventBus.getDefault().post(new LockStateChangedEvent());
        }
        // After the notifier applies the scene, the button is put into the same applied state that
        // handleMessage sets.
        senceNotifier.applyDiySence(sence);
        showToast(getLocalizedString("lab_settting_success"));
        
        // Disabling the button blocks repeated applies until onNewIntent enables it again.
        downloadView.setEnabled(false);
        statusImage.setImageDrawable(null);
        updateButtons(true);
        progressText.setText(labelApplied);
        reportThemeSwitch(sence);
    }
    
    private void openSettings() {
        LockBiz.openDiyScene(this, sence);        
    }
    
    /**
     * Called for messages the ThemeManager2 notifier posts to this handler. msg.obj is read
     * through toString as a package name; a null obj or failed lookup is swallowed and leaves info
     * null, which returns at once. Only an app whose package equals this app's package, sent with
     * one of the two codes below, switches the button to the applied state. Returning false lets
     * the Handler run its own handleMessage as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.i("handleMessage", "handleMessage");
        
        AppDetail info = null;
        try{
            info = AppGlobals.findAppByPackage(msg.obj.toString());
        }catch (Exception e1) {
        }
        
        try{
            if (info == null || !info.pkgName.equals(getPackageName())) {
                return false;
            }            
            switch(msg.what) {              
                case 90122:
                case 90123:
                    downloadView.setEnabled(false);
                    statusImage.setImageDrawable(null);
                    updateButtons(true);
                    progressText.setText(labelApplied);
                	break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Exceptions from any branch are printed and swallowed so a click never crashes the page.
     */
    @Override
	public void onClick(View v) {
    	try{
    		int id = v.getId();
    		switch(id) {
    			case R.id.rl_download:
    				// Clicking the already-saved scene does nothing; otherwise the scene is
    				// applied.
    				if(DiySceneHelper.getSavedSceneId(SenceDetailActivity.this) == sence.getId())
    					break;
    				applySence();
    				break;
    			case R.id.img_share:
    				break;
    			case R.id.rl_setting:
    				openSettings();
    				break;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
}

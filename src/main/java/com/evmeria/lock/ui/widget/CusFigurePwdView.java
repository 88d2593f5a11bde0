/*
 * Four-digit numeric keypad that either sets a new PIN or checks input against the stored one.
 * Construction inflates the layout, loads the stored PIN and localized texts, sizes the keys from
 * the screen width, and makes the text field unfocusable so that input arrives only through the
 * keys. Clicks pass through onClick to handleKey, which appends or deletes a digit, and
 * appendDigit holds the state machine. Without a valid stored PIN, the PIN is entered twice and a
 * match is reported to the OnSelectionListener with code 98306. With a stored PIN, each fourth
 * digit triggers a comparison: mode 3 reports to the ProgressCallback, and other modes report
 * 98307 on a match.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.screen.lock.screenlock.R;

/**
 * 带提示的数字密码键盘
 */
public class CusFigurePwdView extends RelativeLayout implements OnClickListener{
	
	private CusFingurePwdButton button0;
	private CusFingurePwdButton button1;
	private CusFingurePwdButton button2; 
	private CusFingurePwdButton button3;
	private CusFingurePwdButton button4;
	private CusFingurePwdButton button5;
	private CusFingurePwdButton button6;
	private CusFingurePwdButton button7;
	private CusFingurePwdButton button8;
	private CusFingurePwdButton button9;
	
	private CusFingurePwdButton cancelButton;
	private CusFingurePwdButton deleteButton;
	
	private EditText pwdEditText;
	private TextView labelView;
	
	private Context context = null;
	private OnSelectionListener callback;
	private String savedPwd = null;
	private StringLoader appResources;
	/**
	 * 3 is unlock mode, where results go to unlockCallback; any other value, including this
	 * default, reports a match to callback.
	 */
	private int mode = 1;
    private ProgressCallback unlockCallback;
    private boolean needToastOnSuccess = true;//解锁成功后时是否弹出解锁成功的toast提示,默认为需要
    /**
     * Also rises on a setup mismatch and once after each successful unlock, and nothing here
     * resets it.
     */
    private int errorCount = 0;//输错的次数

    private  String unlockSuccessText;//显示解锁成功
    private String pwdErrorText ;//显示密码错误
    private String forgotPwdText;//显示是否忘记密码
    private String successHint;
    private String notSameHint;
    private String defaultPwdText;
	String againHint;
	String inputHint;
	
	/**
	 * True only when the stored PIN is exactly four characters long; otherwise the view runs the
	 * two-entry setup flow.
	 */
	private boolean hasSavedPwd = false;
	
	/**
	 * 获得描述
	 */
	private String getText(String key){
		return this.appResources.getString(key);
	}
	
	/**
	 * 初始化带语言的描述
	 */
	private void initTexts(){
		this.againHint = this.getText("input_psd_again");
        this.inputHint = this.getText("input_psd");
        this.notSameHint = this.getText("lab_pwd_not_same");
        this.pwdErrorText = this.getText("lab_pwd_error");
        this.unlockSuccessText = getText("lab_unlock_success");
        this.forgotPwdText = getText("confirm_forgot_pwd");
        this.successHint = getText("lab_pwd_set_success");
        this.defaultPwdText = getText("default_password_text");
	}

    public CusFigurePwdView(Context context) {
        super(context);
        this.appResources = StringLoader.getInstance(context);
        this.initView(context);
    }

    /**
     * 初始化控件
     * @param context
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.figure_pwd_layout, this);
        this.context = context;
		this.savedPwd = LockPrefs.getFigurePassword();
		if(this.savedPwd != null && this.savedPwd.length() == 4)
			this.hasSavedPwd = true;
		// The order matters: initHints reads texts loaded by initTexts and views looked up by
		// initButtons.
		this.initTexts();
		this.initButtons();
		this.initHints();
    }

    /**
     * 键盘处理事件
     * @param v
     */
    void handleKey(View v){
        int viewId = v.getId();

        if ((viewId == R.id.password_btn_0)) {
            // 0
			this.appendDigit("0");
        } else if (viewId == R.id.password_btn_1) {

            this.appendDigit("1");
        } else if (viewId == R.id.password_btn_2) {

            this.appendDigit("2");
        } else if (viewId == R.id.password_btn_3) {
            this.appendDigit("3");
        } else if (viewId == R.id.password_btn_4) {
            this.appendDigit("4");
        } else if (viewId == R.id.password_btn_5) {
            this.appendDigit("5");
        } else if (viewId == R.id.password_btn_6) {
            this.appendDigit("6");
        } else if (viewId == R.id.password_btn_7) {
            this.appendDigit("7");
        } else if (viewId == R.id.password_btn_8) {
            this.appendDigit("8");
        } else if (viewId == R.id.password_btn_9) {//9
            this.appendDigit("9");
        } else if (viewId == R.id.password_btn_cancel) {

			// Cancel reports code 98305 with no PIN, then passes the current error count to the
			// unlock callback. initButtons hides the cancel key and gives it no click listener.
			if (callback != null)
				callback.onSelected(98305, null);

            if(unlockCallback != null)
                unlockCallback.onFinish(errorCount);
        } else if (viewId == R.id.password_btn_del) {
			this.deleteLast();
		}

    }

    /**
     * 由代码设置密码,不触发密码设置事件
     * @param text
     */
    private void setPwdTextQuiet(String text){
		// Both variants move the cursor to the end of the new text.
		this.setPwdText(text, false);
    }
    /**
     * 由代码设置密码,不触发密码设置事件
     * @param text
     */
    private void setPwdText(String text, boolean focusToEnd){
        this.pwdEditText.setText(text);
		this.pwdEditText.setSelection(text.length());
		// currentPwd is the value that appendDigit and deleteLast read; setting it here keeps it
		// equal to the field's text.
		this.currentPwd = text;
    }

    /**
     * 初始化按键
     */
    private void initButtons(){

        // 初始化按键(x10)
        this.button0 = (CusFingurePwdButton) findViewById(R.id.password_btn_0);
        this.button1 = (CusFingurePwdButton) findViewById(R.id.password_btn_1);
        this.button2 = (CusFingurePwdButton) findViewById(R.id.password_btn_2);
        this.button3 = (CusFingurePwdButton) findViewById(R.id.password_btn_3);
        this.button4 = (CusFingurePwdButton) findViewById(R.id.password_btn_4);
        this.button5 = (CusFingurePwdButton) findViewById(R.id.password_btn_5);
        this.button6 = (CusFingurePwdButton) findViewById(R.id.password_btn_6);
        this.button7 = (CusFingurePwdButton) findViewById(R.id.password_btn_7);
        this.button8 = (CusFingurePwdButton) findViewById(R.id.password_btn_8);
        this.button9 = (CusFingurePwdButton) findViewById(R.id.password_btn_9);
        
        this.cancelButton = (CusFingurePwdButton)findViewById(R.id.password_btn_cancel);
        this.deleteButton = (CusFingurePwdButton)findViewById(R.id.password_btn_del);

		// 设置按键尺寸
		Resources res = getResources();

		// The key size starts from the et_pwd_num_bg image, with its width set to one third of the
		// screen width.
		ImageSize btnSize = ImageSizes.getSizeForResource(
				R.drawable.et_pwd_num_bg);
		ImageSize phone = ImageSizes.getScreenSize();
		ImageSizes.setWidth(btnSize, phone.width / 3);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.button0
                .getLayoutParams();

        // Every key receives the same weight, so each row shares its width equally among its keys;
        // the height is set directly in pixels.
        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button1
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button2
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button3
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button4
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button5
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button6
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button7
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button8
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;

        lp = (LinearLayout.LayoutParams) this.button9
                .getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;
        
        lp = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();

		lp.weight = btnSize.width;
		lp.height = btnSize.height;
        
        lp = (LinearLayout.LayoutParams) this.deleteButton.getLayoutParams();

        lp.weight = btnSize.width;
        lp.height = btnSize.height;
		
		// 修改键盘输入框,不显示键盘,自己处理输入
		this.pwdEditText = (EditText) findViewById(R.id.et_password);
		this.pwdEditText.clearFocus();
		this.pwdEditText.setFocusable(false);

		View v = findViewById(R.id.rl_content);

		ImageSize s = ImageSizes.getSizeForResource(
				R.drawable.et_pwd_content_bg);
		// The content box is the screen width minus dimen_32 on each side, so a 1080-pixel screen
		// with a 32-pixel dimen gives 1016; the height is read back from the same ImageSize.
		ImageSizes.setWidth(s, phone.width - 2
				* res.getDimensionPixelSize(R.dimen.dimen_32));
		LinearLayout.LayoutParams _lp = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		_lp.width = s.width;
		_lp.height = s.height;

        View pwdBg = findViewById(R.id.rl_top);
        // The top background is given exactly the same size as the content box.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)pwdBg.getLayoutParams();
        rlp.width = s.width;
        rlp.height = s.height;

		// ::Set Label
		this.labelView = (TextView) findViewById(R.id.tv_lab);

        // 按键监听事件
        this.button0.setOnClickListener(this);

        this.button1.setOnClickListener(this);

        this.button2.setOnClickListener(this);

        this.button3.setOnClickListener(this);

        this.button4.setOnClickListener(this);

        this.button5.setOnClickListener(this);

        this.button6.setOnClickListener(this);

        this.button7.setOnClickListener(this);

        this.button8.setOnClickListener(this);

        this.button9.setOnClickListener(this);

        this.deleteButton.setOnClickListener(this);
		
		// INVISIBLE keeps the cancel key's space in the row; it also has no click listener.
		cancelButton.setVisibility(View.INVISIBLE);
    }
    final void setLabel(String label) {
        labelView.setText(label);
    }
	private void initHints() {
		this.setLabel(this.inputHint);
		this.pwdEditText.setHint(defaultPwdText);
	}

	/**
	 * 删除了输入的最后一个数字
	 */
	private void deleteLast() {
		// Deleting from an empty entry does nothing.
		if (this.currentPwd.length() > 0) {
			currentPwd = currentPwd.substring(0, currentPwd.length() - 1);
			this.setPwdText(currentPwd, true);
		}
	}
	boolean firstInput = true;
    private String firstPwd = "";
	/**
	 * 增添了新的数字
	 */
	private void appendDigit(String key) {
		String pwd = currentPwd;
		// Digits beyond four are dropped. After a successful match the field keeps its four
		// digits, so further presses do nothing.
		if (pwd.length() < 4) {
			pwd += key;
			this.setPwdTextQuiet(pwd);
			if (!hasSavedPwd) {//未设置密码
				// 输入的数字等于四了
				if (pwd.length() == 4) {
					// The first complete entry is stored in firstPwd, and the field is cleared for
					// the confirmation entry.
					if (firstInput) {//第一次输入
						this.firstPwd = pwd;
						this.firstInput = false;
						setPwdTextQuiet("");
						this.setLabel(this.againHint);
					} else {// 二次输入
						// A match while no callback is set does nothing at all, not even the
						// toast, and leaves the four digits in the field.
						if (pwd.equals(firstPwd)) {
							// 成功设置密码
							if (this.callback != null) {
                                ToastHelper.getInstance(context).show(successHint);
								this.callback.onSelected(
										98306, pwd);
							}

						} else {
							// 两次输入不一致
							firstInput = true;
							firstPwd = "";
                            setPwdTextQuiet("");
                            ToastHelper.getInstance(context).show(notSameHint);
                            errorCount++;
                            setLabel(notSameHint);
						    handler.postDelayed(new ResetStateTask(this), 800);
						}
					}
				}
			} else {//已设置密码
				// 获得了密码,匹配
				if (pwd.length() == 4) {
					// savedPwd cannot be null here, because hasSavedPwd is set only for a
					// four-character value.
					if (savedPwd.equals(pwd)) {
						if (mode == 3) {// 解锁模式
                            if(needToastOnSuccess){
			                    ToastHelper.getInstance(context).show(unlockSuccessText);
                            }
		                    if(unlockCallback != null)
                            unlockCallback.onStart(errorCount++);
                        } else if (this.callback != null) {// 验证模式
							this.callback.onSelected(
									98307, null);
						}

					} else {
						// Clears the entry so the next four digits start a fresh attempt;
						// errorCount carries over across attempts.
						setPwdTextQuiet("");

                        errorCount++;
                        if(mode == 3 && unlockCallback != null){
                            unlockCallback.onProgress(errorCount);
                        }
                        setLabel(pwdErrorText);
                        // The label switches to pwdErrorText while the toast shows forgotPwdText.
                        ToastHelper.getInstance(context).show(forgotPwdText);


					}
				}
			}
		}
	}

    /**
     * Shared by onClick and the mismatch reset, so the removeCallbacksAndMessages(null) in onClick
     * also cancels a pending ResetStateTask.
     */
    Handler handler = new CusFigureHandler(this);


    /**
     * Must never be null, because appendDigit and deleteLast call length() on it; field
     * initializers run before the constructor body, so it is "" when initView starts.
     */
    private String currentPwd = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;

        // A back press hides the keypad if it is visible and consumes the key; in every other case
        // the superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && VISIBLE == getVisibility()) {
            setVisibility(GONE);
            ret = true;
        }

        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    public void setCallback(OnSelectionListener callback) {
        this.callback = callback;
    }




	@Override
	public void onClick(View v) {
		// When needToast is false, the click is deferred: all pending tasks are dropped,
		// clearRunnable is posted, the view is handed to a DelayedKeyTask to run 100 ms later, and
		// the flag is set back to true so later clicks are handled at once.
		if(!needToast){
            handler.removeCallbacksAndMessages(null);
            handler.post(clearRunnable);

            Runnable delay = new DelayedKeyTask(this, v);
            handler.postDelayed(delay, 100);
			needToast = true;
		}else{
			this.handleKey(v);
		}

	}
    /**
     * Read only by onClick; it is separate from needToastOnSuccess, which is the value
     * setNeedToastWhenUnlockSuccess sets.
     */
    boolean needToast = true;
    public void setNeedToastWhenUnlockSuccess(boolean needToast){
        this.needToastOnSuccess = needToast;
    }

	/**
	 * Posted by onClick ahead of a deferred key.
	 */
	private Runnable clearRunnable = new FigureViewTask(this);
	
	/**
	 * Only 3 changes behaviour in appendDigit; every other value takes the verify path.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}
    /**
     * 设置解锁过程的回调
     * @param callback
     */
    public void setOnUnlockCallback(ProgressCallback callback){
        this.unlockCallback = callback;
    }

}

/*
 * Lets the user change the nickname and bound email. The constructor registers with EventBus and
 * loads labels, and onCreate inflates the layout and wires the views. The update button or the
 * keyboard's Done action then runs submitForm, validateInput and startUpdate, which shows progress
 * and starts an UpdateThread. The worker writes user, resultCode and updating, fields shared with
 * UpdateThread, UpdateHandler and CancelRunnable. Progress closes only on a UserUpdateEvent, and
 * dismiss picks the UserCallback method from resultCode.
 */
package com.evmeria.lock.user.ui.updateinfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.lock.ui.dialog.BaseDialog;
import com.evmeria.lock.user.callback.UserCallback;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.CjkLengthFilter;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.Tools;
import com.ralvavex.main.event.UserUpdateEvent;
import com.ralvavex.screen.lock.screenlock.R;

/**
 * 更新用户信息对话框，用于更新用户的昵称和绑定邮箱
 */
public class UpdateUserInfoDialog extends BaseDialog implements
		View.OnClickListener, TextView.OnEditorActionListener 
{
	private Button updateButton;
	EditText nicknameInput;
	EditText emailInput;
	/**
	 * Created in initViews, so showProgress needs onCreate to have run first.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Set by UpdateThread for the length of its run; startUpdate reads it to refuse a second
	 * submission in the meantime.
	 */
	boolean updating = false;
	private String updatingText=null;
	private String updateLabel;
	String nickname = null;
	String email = null;
	private final int noValue = -10;
	/**
	 * Stays at -10 until UpdateThread records a success as 1. dismiss maps -10 to onRefresh, a
	 * positive value with a user to onUserLoaded, and anything else to onResult.
	 */
	int resultCode = noValue;
	UserInfo user = null;
	private TextView titleView;
	private UserCallback callback = null;
	/**
	 * One shared instance, so showProgress can remove a pending post before scheduling a new one.
	 */
	private Runnable makeCancelableRunnable = new CancelRunnable(this);
	Handler handler = new UpdateHandler(this);

	public UpdateUserInfoDialog(Context context, UserInfo user) {
		super(context);
		this.user = user;
		// 注册事件监听
		de.greenrobot.event.EventBus.getDefault().register(this);
		loadLabels();
	}

	private void showProgress(String message, boolean cancleable) {
		handler.removeCallbacks(makeCancelableRunnable);
		progressDialog.setCancelable(cancleable);
		progressDialog.setMessage(message);
		if (!cancleable) {
			// Non-cancelable progress becomes cancelable after 5000 ms through CancelRunnable, so
			// the user can still back out if no result event arrives.
			handler.postDelayed(makeCancelableRunnable, 5000);
		}
		progressDialog.show();
	}

	private void loadLabels() {
		updatingText=translate("lab_updating_info");
		updateLabel=translate("confirm");
	}

	private void setupViews() {
		nicknameInput.setHint(translate("hint_input_nickname"));
		emailInput.setHint(translate("hint_input_bind_email"));
		titleView.setText(translate("lab_update_user_info"));
		updateButton.setText(updateLabel);
		
		nicknameInput.setOnFocusChangeListener(new NicknameFocusListener(this));
		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
		nicknameInput.setOnClickListener(new NicknameClickListener(this));
		emailInput.setOnClickListener(new EmailClickListener(this));
	}

	private void initViews() {
		progressDialog = new ProgressDialog(context);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);
		emailInput = (EditText) findViewById(R.id.et_email);
		titleView = (TextView) findViewById(R.id.title);
		nicknameInput.setOnEditorActionListener(this);
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		nicknameInput.setFilters(new InputFilter[] { new CjkLengthFilter() });
		WindowManager.LayoutParams p = getWindow().getAttributes();
		ImageSize size=ImageSizes.getScreenSize();
		// The window is sized from the screen: a 1080×1920 screen gives 972 wide by 1152 high.
		p.height = (int) (size.height*0.6);
		p.width = (int) (size.width*0.9);
	}
	
	private void submitForm() {
		nickname = nicknameInput.getText().toString().trim();
		email = emailInput.getText().toString().trim();
		if (validateInput()) {
			startUpdate();
		}
	}

	/**
	 * Returns true for a non-empty nickname or a valid email. An invalid email fails even with a
	 * nickname, and when both are empty it fails with the error on the nickname field. For
	 * example, nickname "a" with an empty email passes, while the same nickname with an email that
	 * Tools.isValidEmail rejects fails.
	 */
	private boolean validateInput() {
		boolean validate = false;
		boolean hasnick = false;
		if (nickname != null && !"".equals(nickname)) {
			validate = true;
			hasnick = true;
		}
		if (email != null && !"".equals(email)) {
			if (!Tools.isValidEmail(email)) {
				validate = false;
				String tip = translate("lab_email_not_validate");
				emailInput.setError(tip);
				showToast(tip);
			} else {
				validate = true;
			}
		} else {
			if (!hasnick) {
				email = null;
				validate = false;
				String tip = translate("lab_input_update_info");
				nicknameInput.setError(tip);
				showToast(tip);
			}
		}
		return validate;
	}

	private void startUpdate() {
		// A second submission while a worker runs only shows the updating text.
		if (updating) {
			showToast(updatingText);
		} else {
			showProgress(updatingText, false);
			new UpdateThread(this).start();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void dismiss() {
		if(callback!=null)
		{
			if(resultCode>0&&user!=null)
			{
				callback.onUserLoaded(user);
			}
			else if(resultCode==noValue){
				callback.onRefresh();
			}else
			{
				callback.onResult(resultCode);
			}
		}
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		if (id==R.id.btn_update) {
			hideKeyboard();
			submitForm();
		} else if (id==R.id.rl_back)
		{
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_info_dialog);
		initViews();
		setupViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
		// Only the Done action submits, yet true is returned for every action, so all editor
		// actions on the nickname field are consumed.
		case EditorInfo.IME_ACTION_DONE:
			hideKeyboard();
			submitForm();
			break;
		}
		return true;
	}

	public void onEventMainThread(UserUpdateEvent c) {
		// Result 1 only hides the progress, result 2 also closes the dialog.
		switch (c.result) {
		case 1:
			dismissProgress();
			break;
		case 2:
			dismissProgress();
			dismiss();
		}
	}

}

/*
 * A DiyComponent that implements the JoySysCallObserver callbacks; many of them are empty or
 * return fixed values. Calls from the view side become events on the manager's EventBus: GoTo
 * posts GoToRequest, saveDIYConfig posts SaveConfigEvent, and notifyDIYMessage posts
 * CommandsLoadedEvent or CommandsUpdatedEvent. It also owns the ViewVisibilityController, which
 * getViewController creates when none exists. getValue and setValue share one SharedPreferences
 * file named after the package.
 */
package com.ralvavex.main.diy.control.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ralvavex.main.diy.bean.DIYCommand;
import com.ralvavex.main.diy.control.DiyCommandSender;
import com.ralvavex.main.diy.control.DiyComponent;
import com.ralvavex.screen.JoySysCallObserver;
import com.ralvavex.view.ViewProxy;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DIY核心调用组件
 */
public class DiySystemCallback extends DiyComponent implements JoySysCallObserver {
	/**
	 * Decides which event notifyDIYMessage posts. onLoadStart sets it back to true only when a
	 * controller exists.
	 */
	private boolean firstNotify = true;
	private ViewVisibilityController viewController;

	
	/**
	 * 解析命令
	 * @param str 命令字符串
	 * @return 命令列表MAP
	 */
	private Map parseCommands(String str) {
		// Returns null when str is not a JSON array, and an empty map when the array has no usable
		// entries. Commands with the same getTypeId share one list, in array order.
		Map commands = null;
		try {
			JSONArray ja = new JSONArray(str);
			commands = new HashMap();
			for (int i = 0; i < ja.length(); i++) {
				try {
					JSONObject jo = ja.getJSONObject(i);
					// An entry that lacks action, type or id throws here; the inner catch skips
					// that entry and parsing continues.
					DIYCommand item = new DIYCommand(jo.getInt("action"), jo.getInt("type"), jo.getString("id"));
					if (!commands.containsKey(item.getTypeId())) {
						List list = new ArrayList();
						list.add(item);
						commands.put(item.getTypeId(), list);
					} else {
						((List) commands.get(item.getTypeId())).add(item);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e2) {
		}
		return commands;
	}

	@Override
	public void Calculator() {
	}

	/**
	 * 转到命令响应
	 */
	@Override
	public void GoTo(String value) {
		try {
			JSONObject jo = new JSONObject(value);
			GoToRequest event = new GoToRequest(this);
			// id and type are read only for action 0; for any other action they stay null and 0.
			event.action = jo.getInt("action");
			if (event.action == 0) {
				event.id = jo.getString("id");
				event.type = jo.getInt("type");
			}
			// The request object is handed to post, the same call used below to deliver
			// every event object.
			post(event);
		} catch (Exception e) {
			// Malformed JSON or a missing action posts nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 振动命令响应
	 */
	@Override
	public void Vibrate() {
		// Vibrates for 100 ms; any exception, such as from a missing service, is printed and
		// ignored.
		try {
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void CallSprite() {
	}

	@Override
	public void SwitchFlashLight() {
	}

	@Override
	public void SwitchWifi() {
	}

	@Override
	public void SwitchMobileNet() {
	}

	/**
	 * 拍照命令响应
	 */
	@Override
	public void Camera() {
	}

	@Override
	public void Music() {
	}

	@Override
	public void ShowMsgWithShare() {
	}

	@Override
	public void Clock() {
	}

	@Override
	public void Message() {
	}

	@Override
	public void PhoneCall() {
	}

	/**
	 * 解锁命令响应
	 */
	@Override
	public void Unlock(String value) {
		// The value is ignored; unlocking always posts the message "resume".
		ViewProxy.postMessage("resume");
	}

	@Override
	public void OpenStore() {
	}

	@Override
	public void ShowDeskFloatView() {
	}

	@Override
	protected void onSceneChanged(boolean changed) {
	}

	@Override
	protected void onCommand(Object... params) {
	}

	@Override
	protected void onRelease() {
		// Dropping the controller lets a later getViewController build a new view.
		viewController = null;
		ViewProxy.destroy(false);
	}

	/**
	 * 创建视图控制器
	 * @return
	 */
	public ViewVisibilityController createController() {
		ViewVisibilityController view = new ViewVisibilityController(this);
		// The context is passed twice, with this object as the observer that receives the view's
		// callbacks.
		view.view = ViewProxy.createView(getContext(), getContext(), this);
		try {
			// If sending fails, the error is printed and the controller is still stored and
			// returned.
			DiyCommandSender.sendActionNine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewController = view;
		return viewController;
	}

	/**
	 * 当前的视图控制器，还没有时先创建
	 */
	public ViewVisibilityController getViewController() {
		if (viewController == null) {
			return createController();
		}
		return viewController;
	}

	@Override
	public void onLoadStart() {
		// Resets the state to 3, the initial value, from which ShowTask does nothing until a hide
		// moves it to 1.
		if (viewController != null) {
			firstNotify = true;
			viewController.state = 3;
		}
	}

	@Override
	public void onResumeStart() {
	}

	@Override
	public void onLoadFinish() {
	}

	@Override
	public void openThemeSetting(String themePackageName) {
	}

	@Override
	public void refresh(String themePackageName) {
	}

	@Override
	public String getValue(String key) {
		// Returns null when the key is missing or the read throws.
		String value = null;
		try {
			// On SDK versions above 10 the mode is MODE_MULTI_PROCESS; getValue and setValue must use
			// the same file name and mode to read each other's data.
			value =
					getContext().getSharedPreferences(getContext().getPackageName(), Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE)
							.getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public String getCurrentTheme() {
		return getContext().getPackageName();
	}

	/**
	 * 获取DIY数据
	 */
	@Override
	public String getDIYConfig() {
		// Falls back to the default config when the saved config is null or empty.
		return !TextUtils.isEmpty(getScene().getConfig()) ? getScene().getConfig() : getScene().getDefaultConfig();
	}

	@Override
	public void notifyDIYMessage(String str) {
		Map commands = parseCommands(str);
		// A null or empty result posts nothing and leaves firstNotify unchanged, so the next
		// non-empty batch can still be the loaded one.
		if (!(commands == null || commands.size() == 0)) {
			if (firstNotify) {
				firstNotify = false;
				CommandsLoadedEvent e = new CommandsLoadedEvent(this);
				e.commands = commands;
				post(e);
			} else {
				CommandsUpdatedEvent e2 = new CommandsUpdatedEvent(this);
				e2.commands = commands;
				post(e2);
			}
		}
	}

	@Override
	public int getUnReadMsg() {
		// Fixed value, as is getUnReadCall.
		return 1;
	}

	@Override
	public int getUnReadCall() {
		return 1;
	}

	@Override
	public boolean isTimeFormat12() {
		// True when the system is not using a 24-hour format.
		return !DateFormat.is24HourFormat(getContext());
	}

	@Override
	public void share(ByteBuffer imagedata, String info) {
	}

	@Override
	public boolean isFirstUsed() {
		return false;
	}

	@Override
	public boolean isSoundEnable() {
		return true;
	}

	@Override
	public void saveDIYConfig(String config) {
		SaveConfigEvent e = new SaveConfigEvent(this);
		e.config = config;
		post(e);
	}

	@Override
	public boolean isPhone() {
		// Both a call-button handler and an SMS/MMS viewer must resolve for the device to count as
		// a phone.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL_BUTTON);
		Intent smsIntent = new Intent(Intent.ACTION_MAIN);
		smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
		smsIntent.setType("vnd.android-dir/mms-sms");
		boolean APKintale = getContext().getPackageManager().queryIntentActivities(phoneIntent, 0).size() > 0;
		return APKintale && getContext().getPackageManager().queryIntentActivities(smsIntent, 0).size() > 0;
	}

	@Override
	public boolean isThemeOld() {
		return false;
	}

	@Override
	public boolean isThemeTranslucent() {
		return false;
	}

	@Override
	public void setValue(String key, String value) {
		try {
			// commit writes synchronously; a failure is printed and the value is lost.
			getContext().getSharedPreferences(getContext().getPackageName(), Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit().putString(key,
					value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

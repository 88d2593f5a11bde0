/*
 * Manages the current user profile. The profile is read from UserStorage, or a default is built
 * from the device id and model. Profile edits are sent to the server through UserAccountApi, and
 * login data returned by the server is stored locally. Outcomes are posted on the default EventBus
 * as UserUpdateEvent results. The static clientId is shared by every instance and filled whenever
 * it is found empty.
 */
package com.evmeria.lock.user.account;

import android.content.Context;
import android.os.Build;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.user.api.UserAccountApi;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.Tools;
import com.ralvavex.main.event.UserUpdateEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 用户信息管理类 
 * 
 */
public class UserManager {

	public static String clientId = null;

	private UserAccountApi store;

	public UserManager(Context context) {
		this.store = new UserAccountApi(context);
	}

	private UserInfo buildDefaultUser() {
		UserInfo userInfo = new UserInfo();
		userInfo.setClientId(ensureClientId());
		userInfo.setEmailValidated(false);
		userInfo.setAmount(0);
		userInfo.setEmail("");
		userInfo.setNickname(Build.MODEL);
		return userInfo;
	}
	
	/**
	 * 确保有合法的 clientId
	 */
	private String ensureClientId() {
		// Null and empty both count as unset; once filled, the same id goes into every later
		// default user.
		if (clientId == null || "".equals(clientId)) {
			clientId = Tools.getDeviceUuid();
		}
		return clientId;
	}

	/**
	 * 向服务器更新资料，成功后更新传入用户的邮箱和昵称
	 */
	public StateHolder updateProfile(UserInfo paramUser, String email, String nickname) {
		StateHolder result = this.store.updateProfile(email, nickname);
		// A null result or state posts no event; a code above zero counts as success, and zero or
		// below counts as failure.
		if ((result != null) && (result.state != null)) {
			if (result.state.code > 0) {
				// A null or empty argument leaves the old email or nickname in place, so callers
				// can update one field alone.
				if ((email != null) && (!"".equals(email))) {
					paramUser.setEmail(email);
				}
				if ((nickname != null) && (!"".equals(nickname))) {
					paramUser.setNickname(nickname);
				}
				// UserUpdateEvent result 1 marks a successful login, 2 a failed one.
				UserUpdateEvent counter = new UserUpdateEvent();
				counter.result = 1;
				EventBus.getDefault().post(counter);
			} else {
				UserUpdateEvent counter = new UserUpdateEvent();
				counter.result = 2;
				EventBus.getDefault().post(counter);
			}
		}

		return result;
	}

	/**
	 * On first use, or when the stored data can't be parsed, a default user is built and saved, so
	 * this never returns null.
	 */
	public UserInfo getCurrentUser() {
		UserInfo info = UserStorage.loadLocalUser();
		if (info == null) {
			info = buildDefaultUser();
			UserStorage.saveLocalUser(info);
		}
		return info;
	}

	public void handleLoginResult(StateHolder stateHolder) {
		if ((stateHolder != null) && (stateHolder.state != null)
				&& (stateHolder.state.code > 0)) {
			UserInfo remoteUser = (UserInfo) stateHolder.data;
			if (remoteUser != null) {
				String str = remoteUser.getNickname();
				// A server user with no nickname keeps the local one, for example the device model
				// from the default user.
				if ((str == null) || ("".equals(str))) {
					str = getCurrentUser().getNickname();
					remoteUser.setNickname(str);
				}
				saveUser(remoteUser);
				AppGlobals.setUserProfile(remoteUser);
				UserUpdateEvent counter = new UserUpdateEvent();
				// UserUpdateEvent result 3 marks that the profile was synced and saved.
				counter.result = 3;
				EventBus.getDefault().post(counter);
			}
			return;
		}
		return;
	}

	public void saveUser(UserInfo userInfo) {
		UserStorage.saveLocalUser(userInfo);
	}

	public void syncUser(JSONObject jsonObject) {
		handleLoginResult(this.store.parseAccount(jsonObject));
	}

}

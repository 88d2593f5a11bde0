/*
 * Sends profile updates to the user-update URL and turns JSON replies into StateHolder results
 * that hold a RequestState and a UserInfo. Each request starts from getBasicRegParams and adds
 * only the non-null fields as form pairs. The reply's protocol head becomes the state. When
 * updateProfile's reply reports ResultCode.ACCOUNT_NOT_EXIST, it calls updateAccount(null), which
 * returns at once without sending a request.
 */
package com.evmeria.lock.user.api;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.user.model.ResultCode;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserAccountApi extends NetworkUserApi {

	public UserAccountApi(Context context) {
		super(context);
	}

	/**
	 * Exceptions from the post or from parsing are logged and swallowed, so the caller always gets
	 * a StateHolder whose state or data may still be null.
	 */
	public StateHolder updateProfile(String email, String nickName) {
		StateHolder stateHolder = new StateHolder();
		List params = getBasicRegParams();
		if (email != null) {
			params.add(new BasicNameValuePair("email", email));
		}
		if (nickName != null) {
			params.add(new BasicNameValuePair("nname", nickName));
		}
		try {
			JSONObject json = HttpClientUtil.postForJson(
					ServerUrls.userUpdateUrl, params);
			if (json != null) {
				stateHolder.state = parseProtocolHead(json);
			}
			if (stateHolder.state != null
					&& stateHolder.state.code == ResultCode.ACCOUNT_NOT_EXIST
							.getCode()) {
				updateAccount(null);
			}
			if (json.has("data")) {
				JSONObject userObject = json.getJSONObject("data");
				UserInfo acc = new UserInfo(userObject);
				stateHolder.data = acc;
			}
		} catch (Exception e) {
			Logger.logException(e);
			e.printStackTrace();
		}
		return stateHolder;
	}
	
	/**
	 * Accepts either a wrapped reply with a data object or a bare user object. In the bare case
	 * the whole body is read as the user, and the state is replaced by a new RequestState with
	 * code 1. Either way the UserInfo is marked registered.
	 */
	public StateHolder parseAccount(JSONObject body) {
		StateHolder stateHolder = new StateHolder();
		RequestState state = null;
		try {
			if (body != null) {
				state = parseProtocolHead(body);
				stateHolder.state = state;
			}

			if (body.has("data")) {
				JSONObject userObject = body.getJSONObject("data");
				UserInfo acc = new UserInfo(userObject);
				acc.setRegistered(true);
				stateHolder.data = acc;
			} else {
				UserInfo acc = new UserInfo(body);
				acc.setRegistered(true);
				stateHolder.data = acc;

				state = new RequestState();
				state.code = 1;
				stateHolder.state = state;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stateHolder;
	}

	/**
	 * Posts the user's email and nickname, leaving out a null one as updateProfile does. Returns an
	 * empty RequestState without any network call when item is null.
	 */
	public RequestState updateAccount(UserInfo item) {

		RequestState ret = new RequestState();
		if (item != null) {
			List params = getBasicRegParams();
			if (item.getEmail() != null) {
				params.add(new BasicNameValuePair("email", item.getEmail()));
			}
			if (item.getNickname() != null) {
				params.add(new BasicNameValuePair("nname", item.getNickname()));
			}
			try {
				JSONObject json = HttpClientUtil.postForJson(ServerUrls.userUpdateUrl, params);
				if (json != null) {
					ret = parseProtocolHead(json);
				}
			} catch (Exception e) {
				Logger.logException(e);
				e.printStackTrace();
			}
		}
		return ret;
	}
}

/*
 * Entry point for user data, built from one context. The constructor creates a remote list API, an
 * event DAO and a UserManager. Both page methods delegate straight to the remote source, and the
 * saveCache flag is passed through unchanged.
 */
package com.evmeria.lock.user.account;

import android.content.Context;

import com.evmeria.lock.database.EventTempDao;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.user.api.UserListApi;
import com.evmeria.lock.user.model.UserInfo;

/**
 * 用户中心管理类
 * 
 */
public class UserCenter {
	private Context context = null;
	public UserListApi remoteSource = null;
	public EventTempDao localSource = null;
	private UserManager userManager = null;// 用户信息管理类

	public UserCenter(Context context) {
		this.context = context;
		this.remoteSource = new UserListApi(context);
		this.localSource = new EventTempDao(context);
		this.userManager = new UserManager(context);
	}

	public StateHolder loadCachedPage(int type) {
		return remoteSource.loadCachedPage(type);
	}

	public StateHolder fetchPageForUser(UserInfo user, int type, int page,
			boolean saveCache) {
		return remoteSource.fetchPage(user, type, page, saveCache);
	}

}

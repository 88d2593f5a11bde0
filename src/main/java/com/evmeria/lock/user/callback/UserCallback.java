/*
 * Callbacks for a loaded user, a refresh request and a request's result code.
 */
package com.evmeria.lock.user.callback;

import com.evmeria.lock.user.model.UserInfo;

/**
 * 对外接口 
 * 
 */
public interface UserCallback {
	public void onUserLoaded(UserInfo user);

	public void onRefresh();

	public void onResult(int requestCode);
}

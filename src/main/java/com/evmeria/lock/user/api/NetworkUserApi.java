/*
 * Extends BaseNet with a Context constructor and an override that returns the parent's basic
 * parameter list unchanged.
 */
package com.evmeria.lock.user.api;

import android.content.Context;

import com.evmeria.lock.request.BaseNet;

import java.util.List;

public class NetworkUserApi extends BaseNet {

	public NetworkUserApi(Context context) {
		super(context);
	}

	@Override
	protected List getBasicRegParams() {
		return super.getBasicRegParams();
	}
}

package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.request.AppXmlRequest;

/**
 * Wraps AppXmlRequest; the provider field is public and can be replaced.
 */
public class ConfigProvider {

	public AppXmlRequest provider;

	public ConfigProvider(Context context) {
		provider = new AppXmlRequest(context);
	}

	/**
	 * Returns whatever the request gives for the package name.
	 */
	public StateHolder getConfig(String pkgName) {
		return provider.fetchStringsPatch(pkgName);
	}

}

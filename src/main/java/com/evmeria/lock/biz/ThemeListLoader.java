package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.request.DateListRequest;

import java.util.ArrayList;

/**
 * Thin wrapper returning the request's daily items as a raw list.
 */
public class ThemeListLoader {

	private DateListRequest provider;

	public ThemeListLoader(Context context) {
		provider = new DateListRequest(context);
	}

	public ArrayList getThemeList() {
		return provider.getDailyItems();
	}

}

/*
 * Thin wrapper that builds a DateListRequest from the given context and returns its daily items as
 * a raw list.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.request.DateListRequest;

import java.util.ArrayList;

public class NoticeLoader {

	private DateListRequest provider;

	public NoticeLoader(Context context) {
		provider = new DateListRequest(context);
	}

	public ArrayList getNotices() {
		return provider.getDailyItems();
	}

}

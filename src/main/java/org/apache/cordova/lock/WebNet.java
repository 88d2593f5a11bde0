/*
 * Makes the inherited getBasicRegParams list available through a public getParams method.
 */
package org.apache.cordova.lock;

import android.content.Context;

import com.evmeria.lock.request.BaseNet;

import java.util.List;

public class WebNet extends BaseNet {

	public WebNet(Context ctx) {
		super(ctx);
	}

	public List getParams() {
		return getBasicRegParams();
	}

}

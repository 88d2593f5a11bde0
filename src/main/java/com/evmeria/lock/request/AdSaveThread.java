/*
 * Runs ad resource syncing off the caller's thread. It wraps one JSON object as an AdPatchInfo and
 * passes it to the AdResourceManager bound to the loader's context.
 */
package com.evmeria.lock.request;

import com.evmeria.lock.biz.AdResourceManager;
import com.evmeria.lock.model.AdPatchInfo;
import com.evmeria.lock.util.Logger;

import org.json.JSONObject;

/**
 * 广告保存线程
 *
 */
class AdSaveThread extends Thread {

    private final JSONObject data;
    final ConfigLoader loader;

    AdSaveThread(ConfigLoader configLoader, JSONObject object) {
        super();
        loader = configLoader;
        data = object;
    }

    @Override
    public void run() {
        // Any exception from parsing or syncing is logged and ends the thread without reaching the
        // caller.
        try {
            AdPatchInfo aui = null;
            aui = new AdPatchInfo(data);
            if (aui != null) {
                AdResourceManager.getInstance(loader.mContext).syncAdResource(aui);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}

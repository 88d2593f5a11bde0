/*
 * Applies a string patch off the caller's thread. The JSON object becomes a PatchInfo, which is
 * handed to the StringXmlManager for the loader's context.
 */
package com.evmeria.lock.request;

import com.evmeria.lock.biz.StringXmlManager;
import com.evmeria.lock.model.PatchInfo;
import com.evmeria.lock.util.Logger;

import org.json.JSONObject;

/**
 * xml配置保存线程
 *
 */
class StringsPatchSaveThread extends Thread {

    private final JSONObject data;
    final ConfigLoader loader;

    StringsPatchSaveThread(ConfigLoader configLoader, JSONObject object) {
        super();
        loader = configLoader;
        data = object;
    }

    @Override
    public void run() {
        // Parsing or update failures are only logged, so the caller never learns whether the patch
        // was applied.
        try {
            PatchInfo pi = null;
            pi = new PatchInfo(data);
            if (pi != null) {
                StringXmlManager.getInstance(loader.mContext).updateStringXml(pi);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}

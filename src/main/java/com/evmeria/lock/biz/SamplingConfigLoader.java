/*
 * Loads the sampling config either from the network or from a JSON copy cached in LockPrefs, and
 * publishes a successful result to AppGlobals.settings. A fetch happens only when the saved config
 * time is older than six hours; otherwise the cached JSON is parsed. A static flag stops
 * overlapping loads, and a call made while a load is running returns null.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.request.EventReporter;
import com.evmeria.lock.stats.SamplingConfig;
import com.evmeria.lock.util.LockPrefs;

import org.json.JSONObject;

public class SamplingConfigLoader {

    private Context context;
    /**
     * Shared by all instances because it is static; it is not synchronized, so it only guards
     * calls that see each other's writes.
     */
    private static boolean loading = false;

    public SamplingConfigLoader(Context context) {
        this.context = context;
    }

    /**
     * Saves the time and the JSON only for a non-null result, so a failed fetch keeps the old
     * cache and time and the next load tries again.
     */
    private SamplingConfig fetchRemoteConfig() {
        SamplingConfig result = new EventReporter(this.context).fetchData();
        long now = System.currentTimeMillis();
        if (result != null) {
            LockPrefs.setConfigTime(now);
            LockPrefs.setConfigData(SamplingConfig.toJson(result).toString());
        }
        return result;
    }

    public SamplingConfig loadConfig() {
        SamplingConfig result = null;
        // The flag must be cleared on every exit path, which is why the early return below resets
        // it too.
        if (!loading) {
            loading = true;
            long lastRequestTime = LockPrefs.getConfigTime();
            // refetch when the cached config is older than six hours
            if (System.currentTimeMillis() - lastRequestTime > 21600000L) {
                result = fetchRemoteConfig();
                if (result != null) {
                    AppGlobals.settings = result;
                }
            } else {
                String config = LockPrefs.getConfigData();
                // An empty or missing cache, or JSON that fails to parse, falls through and
                // returns null without refetching until the six hours pass.
                if (config != null && !"".equals(config)) {
                    try {
                        result = SamplingConfig
                                .fromJson(new JSONObject(config));
                        if (result != null) {
                            AppGlobals.settings = result;
                            loading = false;
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            loading = false;
        }

        return result;
    }
}

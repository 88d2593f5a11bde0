/*
 * Talks to the logging endpoints. fetchData downloads a sampling configuration, and sendEvent
 * posts one event line and hands it to UserEventLog when the post does not succeed. Both start
 * from the shared parameters built by BaseNet.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.stats.SamplingConfig;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EventReporter extends BaseNet {

    public EventReporter(Context context) {
        super(context);
    }

    /**
     * Returns null when the request fails, when the reply has no data key, or when
     * SamplingConfig.fromJson returns null or throws.
     */
    public SamplingConfig fetchData() {
        try {
            List requestList = getBasicRegParams();
            JSONObject object = HttpClientUtil.postForJson(ServerUrls.logConfUrl, requestList);
            if (object != null && object.has("data")) {
                try {
                    JSONObject configObject = object.getJSONObject("data");
                    SamplingConfig samplingConfig = SamplingConfig.fromJson(configObject);
                    if (samplingConfig != null) {
                        return samplingConfig;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    public boolean sendEvent(String data) {
        boolean result = false;
        try {
            // Null or empty data skips the request, so result stays false and the input still goes
            // to writeLine below.
            if (data != null && !"".equals(data)) {
                List requestList = getBasicRegParams();
                requestList.add(new BasicNameValuePair("value", data));
                Logger.logInfo("event data : " + data);
                JSONObject jsonObject = HttpClientUtil.postForJson(ServerUrls.logDataUrl, requestList);
                // A null reply or a missing status throws here and is caught, ending as a failed
                // send.
                int status = jsonObject.getInt("status");
                if (status > 0) {
                    Logger.logInfoWithTag("EventNet", "success send an event -->> " + data);
                    result = true;
                } else {
                    result = false;
                    Logger.logInfoWithTag("EventNet", "failed to send an event -->> " + data);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Every unsuccessful path, including a status of zero or below and empty input, passes the
        // data to UserEventLog.writeLine.
        if (!result) {
            UserEventLog.getInstance().writeLine(data);
        }
        return result;
    }



}

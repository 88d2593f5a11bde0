/*
 * Uploads the user's pending votes on subjects and, on success, stores the server's vote totals.
 * syncDigg reads per-subject states from the digg_user_subject prefs and sends them as a subject
 * map of 1 and -1. It then writes the totals, with negatives raised to 0, to digg_sum_subject and
 * writes the remapped states back to digg_user_subject.
 */
package com.evmeria.lock.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.PrefsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DiggSync extends BaseNet {

    private SharedPreferences userSubjects;

    private SharedPreferences sumSubjects;

    public DiggSync(Context context) {
        super(context);
    }

    /**
     * Opens each preference file at most once per instance, so later calls reuse the same handles.
     */
    private void initPrefs() {
        if (userSubjects == null) {
            userSubjects = PrefsHelper.getPrefs(mContext, "digg_user_subject");
        }

        if (sumSubjects == null) {
            sumSubjects = PrefsHelper.getPrefs(mContext, "digg_sum_subject");
        }
    }

    public boolean syncDigg() {
        boolean flag = false;
        initPrefs();
        List requestList = getBasicRegParams();
        // 准备用户评论提交数据
        Map<String, Integer> map = new HashMap<String, Integer>();
        JSONObject jsonObject = new JSONObject();
        JSONObject subject = new JSONObject();
        Map<String, ?> userSubs = userSubjects.getAll();
        // Only states 2 and 4 are sent, as 1 and -1. In the local map, state 2 is rewritten to 3
        // and state 4 to 1, and any other state is left out. For example, {a:2, b:4, c:0} sends
        // {"a":1,"b":-1} and keeps {a:3, b:1}.
        for (String key : userSubs.keySet()) {
            int userState = userSubjects.getInt(key, 0);
            if (userState == 2) {// 赞
                map.put(key, 3);
                try {
                    subject.put(key, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (userState == 4) {// 踩
                map.put(key, 1);
                try {
                    subject.put(key, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        try {
            jsonObject.put("subject", subject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        requestList.add(new BasicNameValuePair("data", jsonObject.toString()));

        try {
            JSONObject object = HttpClientUtil.postForJson(ServerUrls.goodUrl, requestList);
            // A missing status, data or subject key throws and is caught. The call then returns
            // false and no preferences are written.
            if (object != null
                    && object.getInt("status") >= 1) {
                // 保存成功后更新缓存统计数据
                JSONObject data = object.getJSONObject("data");
                JSONObject sumSub = data.getJSONObject("subject");
                Iterator<String> iter = sumSub.keys();
                Map<String, Integer> sumMap = new HashMap<String, Integer>();
                while (iter.hasNext()) {
                    String key = iter.next();
                    int sum = sumSub.getInt(key);
                    if (sum < 0) {
                        sum = 0;
                    }
                    sumMap.put(key, sum);
                }
                PrefsHelper.putIntMap(mContext, "digg_sum_subject", sumMap);
                // 保存成功后,相当于没有用户评价的了,清楚用户历史
                PrefsHelper.putIntMap(mContext, "digg_user_subject", map);
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only after both preference files have been written.
        return flag;
    }
}

/*
 * Loads pages of ProductInfo records from the event-list URL and keeps a file cache of the raw
 * JSON reply for each type, keyed as the URL, an underscore and the type. fetchPage posts the
 * request, may write the cache, reads the protocol head and turns a true page_next flag into state
 * code 2. loadCachedPage rebuilds the same kind of result from the cache without a request. Both
 * use parseUserItems to turn the data array into a list.
 */
package com.evmeria.lock.user.api;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.user.model.ProductInfo;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserListApi extends NetworkUserApi {

	public UserListApi(Context context) {
		super(context);
	}
	
	/**
	 * Entries that fail to parse are logged and skipped, and entries with an empty name are
	 * dropped, so one bad record does not lose the rest of the page. A missing data key gives an
	 * empty list.
	 */
	private ArrayList parseUserItems(JSONObject body) {
        ArrayList items = new ArrayList();
        try {
            if (body.has("data")) {
                JSONArray data = body.getJSONArray("data");
                if (data != null) {
                    int cnt = data.length();
                    for (int i = 0; i < cnt; i++) {
                        try {
                            JSONObject object = data.getJSONObject(i);
                            ProductInfo item = new ProductInfo(object);
                            
                            if (item != null && !Tools.isEmpty(item.name)) {
                                items.add(item);
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
	
	public StateHolder loadCachedPage(int type) {
		StateHolder stateHolder = new StateHolder();
        ArrayList items = new ArrayList();
        stateHolder.data = items;
		try {
            String key = ServerUrls.eventListUrl + "_" + type;
            JSONObject body = getFileCache(key);
            RequestState state = new RequestState();
            state = parseProtocolHead(body);
            stateHolder.state = state;
            items.addAll(parseUserItems(body));
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null instead of an empty holder lets a caller tell a failed cache read
            // from an empty cached page.
            stateHolder = null;
        }
		return stateHolder;
	}	
	
	public StateHolder fetchPage(UserInfo acc, int type, int page, boolean saveCache) {
		StateHolder stateHolder = new StateHolder();
        ArrayList items = new ArrayList();
    	stateHolder.data = items;
    	List params = getBasicRegParams();
    	// Type 0 or below sends no type pair, but the cache key below still uses the raw type, so
    	// type -1 is stored under the URL followed by _-1.
    	if (type > 0) {
    		params.add(new BasicNameValuePair("type", String.valueOf(type)));
    	}
    	params.add(new BasicNameValuePair("page", String.valueOf(page)));
    	String email = acc.getEmail();
    	if (email != null && !"".equals(email)) {
    		params.add(new BasicNameValuePair("email", email));
    	}
    	try {
    		JSONObject body = null;
    		body = HttpClientUtil.postForJson(ServerUrls.eventListUrl, params);
    		if (body != null) {
    			String key = ServerUrls.eventListUrl + "_" + type;
    			// The cache is written when the caller asks for it, or when isCacheValidate
    			// reports that the stored copy is not valid.
    			if (saveCache || !isCacheValidate(key)) {
    				saveToFile(body, key);
    			}
    			RequestState state = null;
    			state = parseProtocolHead(body);
    			
    			if (body.has("page_next")) {
    				boolean hasNext = body.getBoolean("page_next");
    				if (hasNext) {
    					state.code = 2;
    				}
    			}
				stateHolder.state = state;
	            items.addAll(parseUserItems(body));
    		}
    	} catch (Exception e) {
        	Logger.logException(e);
        }
    	return stateHolder;
    }
}

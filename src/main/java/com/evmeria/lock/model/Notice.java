/*
 * Represents a server notice with an image, a title, a start and end time in milliseconds, and an
 * action. parseNotice returns null when the action is missing, unknown or lacks its target key.
 * Any other unexpected failure also gives null, including a null JSON object.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import org.json.JSONObject;

public class Notice {

	public int id;
	
	public String imageUrl;
	
	public String title;
	/**
	 * 结束时间（毫秒）
	 */
	public long   endTime;
	/**
	 * 开始时间（毫秒）
	 */
	public long   startTime; 
	
	public int    actionType;
	
	public int    connectId;
	
	public String connectUrl;
	
	public static Notice parseNotice(JSONObject json) {
		Notice notice = new Notice();
		try {
			if (json.has("id")) {
				notice.id = json.getInt("id");
			}
			if (json.has("img_url")) {
				notice.imageUrl = json.getString("img_url");
			}
			if (json.has("name")) {
				notice.title = json.getString("name");
			}
			// A date that fails to parse is only logged, and the time stays 0 while parsing goes
			// on.
			if (json.has("etime")) {
				String str = json.getString("etime");
				try {
					notice.endTime = Tools.parseDate(str, "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			if (json.has("stime")) {
				String str = json.getString("stime");
				try {
					notice.startTime = Tools.parseDate(str, "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			if (json.has("action")) {
				notice.actionType = json.getInt("action");
				// Actions 1, 3 and 4 need connect_url, and action 2 needs connect_id. A missing
				// target key throws, which the outer catch turns into null.
				switch (notice.actionType) {
				case 1:
                case 3:
                case 4:
					notice.connectUrl = json.getString("connect_url");
					break;
				case 2:
					notice.connectId = json.getInt("connect_id");
					break;
				// Any other action value rejects the whole notice.
				default:
					Logger.logError("notice' action error");
					return null;
				}
			} else {
				Logger.logError("notice has no action");
				return null;
			}
		} catch (Exception e) {
			Logger.logException(e);
			notice = null;
		}
		return notice;
	}
	
}

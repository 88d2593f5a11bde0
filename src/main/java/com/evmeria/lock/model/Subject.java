/*
 * Describes a subject: an id, a name, a description, an external URL, an update day, a type and a
 * list of app ids. The JSON constructor copies whichever keys exist and logs failures. Equality
 * and hashing rely on id alone, so two subjects with the same id match in sets and maps even when
 * their other fields differ.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

public class Subject {

	public int id;
	public String name;
	public String description;
	
	public int type;
	
	/**
	 * 外网链接
	 */
	public String url;
	/**
	 * 内容更新时间戳
	 */
	public long   updateTime;
	
	public ArrayList appIds;
	
	public Subject() {
	}
	
	public Subject(JSONObject json) {
		if (json != null) {
			try {
				if (json.has("subject_url")) {
					url = json.getString("subject_url");
				}
				if (json.has("subject_name")) {
					name = json.getString("subject_name");
				}
				if (json.has("subject_id")) {
					id = json.getInt("subject_id");
				}
				if (json.has("update_time")) {
					updateTime = Tools.parseDay(json.getString("update_time"));
				}
				if (json.has("desc")) {
					description = json.getString("desc");
				}
				// Example: "3,7" gives [3, 7]. With "3,x,7", parsing x throws, so the list stays
				// [3]. That failure is caught here, and reading continues with type.
				if (json.has("app_ids")) {
					appIds = new ArrayList();
					Integer appId = -1;
					try {
						String str = json.getString("app_ids");
						if (str != null && !"".equals(str)) {
							String[] strs = str.split("[,]");
							for (int i = 0; i < strs.length; i++) {
								String id = strs[i];
								if (!Tools.isEmpty(id)) {
									appId = Integer.parseInt(id);
									appIds.add(appId);
								}
							}
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
				if (json.has("type")) {
					type = json.getInt("type");
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Only id decides equality, consistent with hashCode below.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Subject)) {
			return false;
		}
		Subject other = (Subject) o; 
		if (id != other.id) {
			return false;
		}
		return true;
	}

	/**
	 * Adds id to a constant, so equal ids always give equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		return prime + id;
	}
	
}

/*
 * Describes one store app. parseApp builds it from JSON in two stages: the identity and download
 * keys first, then the remaining metadata. toJson writes most of those fields back under the same
 * keys. Fields such as pinned, category, featured, autoUpdate, difficulty and minMainVersionCode
 * are not written by toJson, so they do not survive a toJson then parseApp round trip.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppDetail extends AppItem {

	public String    desc;
	public String    thumbnailUrl;
	public String    iconUrl;
	/**
	 * Holds screenshot URL strings; it stays null unless the screen_shots key was present.
	 */
	public ArrayList screenshots;
	/**
	 * Holds lowercased flag strings; parseApp adds at most one, and toJson writes back only the
	 * first.
	 */
	public ArrayList flags = new ArrayList();
	
	public double    difficulty;
	
	public boolean   isApp;
	public double    rating;
	public int    downloadCount;
	public long   installTime;
	public long   pkgSize;
	
	public int    versionCode;
	public String versionName;
	public String md5;
	
	public long   updateTime;
	public boolean needSetup;
	public boolean autoUpdate;
	public boolean disabled;
	
	public boolean installed;
	
	public boolean pinned;
	public boolean visible;
	public boolean marked;
	public boolean featured, updateOnly, isAd;
	
	public int category;
	public int sortOrder;
	/**
	 * 商店作者
	 */
	public String author;
	public int minMainVersionCode;

	/**
	 * Returns null for a null object or when the first stage fails. After the first stage
	 * succeeds, a product is always returned, even if some later keys could not be read.
	 */
	public static AppDetail parseApp(JSONObject json) {
		if (json != null) {
			AppDetail product = new AppDetail();
			try {
				if (json.has("name")) {
					product.name = json.getString("name");
				}
				if (json.has("thumbnail_url")) {
					product.thumbnailUrl = json.getString("thumbnail_url");
				}
				if (json.has("down_url")) {
					product.downUrl = json.getString("down_url");
				}
				if (json.has("market_url")) {
					product.marketUrl = json.getString("market_url");
				}
				if (json.has("down_type")) {
					product.downType = json.getInt("down_type");
				} else {
					// With no down_type key the download type becomes 1.
					product.downType = 1;
				}
				if (json.has("pkg_name")) {
					product.pkgName = json.getString("pkg_name");
				}
				if (json.has("pkg_size")) {
					product.pkgSize = json.getLong("pkg_size");
				}
				if (json.has("author")) {
					product.author = json.getString("author");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// A failure in this stage is logged, and the product is still returned with whatever
			// was read before the failing key.
			try {
				if (json.has("disable")) {
					product.disabled = json.getBoolean("disable");
				}
				if (json.has("id")) {
					product.id = json.getInt("id");
				}
				if (json.has("is_app")) {
					product.isApp = json.getInt("is_app") == 1;
				}
				// The key is spelled intall_time, and toJson writes the same spelling, so the two
				// stay in step.
				if (json.has("intall_time")) {
					product.installTime = json.getLong("intall_time");
				}
				if (json.has("icon_url")) {
					product.iconUrl = json.getString("icon_url");
				}
				if (json.has("rating_num")) {
					product.rating = json.getDouble("rating_num");
				}
				if (json.has("ver_code")) {
					product.versionCode = json.getInt("ver_code");
				}
				if (json.has("ver_name")) {
					product.versionName = json.getString("ver_name");
				}
				if (json.has("download_num")) {
					product.downloadCount = json.getInt("download_num");
				}
				if (json.has("update_time")) {
					product.updateTime = Tools.parseDay(json.getString("update_time"));
				}
				if (json.has("md5")) {
					product.md5 = json.getString("md5");
				}
				if (json.has("auto_update")) {
					product.autoUpdate = json.getInt("auto_update") == 1;
				}
				if (json.has("difficulty")) {
					product.difficulty = json.getDouble("difficulty");
				}
				if (json.has("min_main_pkg_ver_code")) {
					product.minMainVersionCode = json.getInt("min_main_pkg_ver_code");
				}
				if (json.has("is_need_set")) {
					product.needSetup = json.getBoolean("is_need_set");
				}
				if (json.has("screen_shots")) {
					product.screenshots = new ArrayList();
					String screenshots = json.getString("screen_shots");
					// An empty or blank value leaves screenshots as an empty list instead of null.
					if (screenshots != null && !"".equals(screenshots.trim())) {
						// Example: "a.png, ,b.png," splits into "a.png", " " and "b.png"; after
						// trimming, the blank piece is skipped, giving ["a.png", "b.png"].
						String[] shots = screenshots.split("[,]");
						for (String screenshot : shots) {
							try {
								screenshot = screenshot.trim();
								if (screenshot != null && !"".equals(screenshot)) {
									product.screenshots.add(screenshot);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (json.has("desc")) {
					product.desc = json.getString("desc");
				}
				// A failure here is caught on its own, so it does not skip anything in the stage.
				if (json.has("flag")) {
					try {
						String flag = json.getString("flag");
						if (flag != null) {
							product.flags.add(flag.toLowerCase());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
			return product;
		}
		return null;
	}

	/**
	 * Keys whose string fields are null are skipped, except author. Any exception is printed, and
	 * the JSON built so far is returned.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("disable", disabled);
			if (name != null) {
				json.put("name", name);
			}
			if (iconUrl != null) {
				json.put("icon_url", iconUrl);
			}
			if (thumbnailUrl != null) {
				json.put("thumbnail_url", thumbnailUrl);
			}
			if (downUrl != null) {
				json.put("down_url", downUrl);
			}
			if (marketUrl != null) {
				json.put("market_url", marketUrl);
			}
			json.put("is_app", isApp ? 1 : 0);
			json.put("down_type", downType);
			
			json.put("rating_num", rating);
			if (pkgName != null) {
				json.put("pkg_name", pkgName);
			}
			// installTime is written only when positive, so a 0 is not written.
			if (installTime > 0) {
				json.put("intall_time", installTime);
			}
			json.put("pkg_size", pkgSize);
			json.put("is_need_set", needSetup);
			
			json.put("ver_code", versionCode);
			json.put("author", author);
			if (versionName != null) {
				json.put("ver_name", versionName);
			}
			json.put("download_num", downloadCount);
			// updateTime goes out as a day string through Tools.formatDay, paired with the
			// Tools.parseDay that parseApp uses to read it back.
			json.put("update_time", Tools.formatDay(updateTime));
			if (md5 != null) {
				json.put("md5", md5);
			}

			// Example: ["a", "b"] becomes "a,b,". The trailing comma gives no extra entry when
			// parseApp splits the value again.
			if (screenshots != null && screenshots.size() > 0) {
				String str = "";
				for (int i = 0; i < screenshots.size(); i++) {
					str += screenshots.get(i) + ",";
				}
				json.put("screen_shots", str);
			}
			if (desc != null) {
				json.put("desc", desc);
			}
			if (!flags.isEmpty()) {
				json.put("flag", flags.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
}

/*
 * Holds one second-level DIY category: its id, display name, image, the resources parsed into it,
 * and an optional online package with its own resource list, name, version, download and market
 * addresses. It is built either from explicit values or from a JSON object whose name comes from a
 * plain field or from a per-language map. Both resource lists are synchronized wrappers that every
 * constructor creates, so callers can change them through the live getters, while the copy getters
 * return snapshots. Equality and hash code depend on category_id only, which is what lets list
 * lookups merge categories that share an id.
 */
package com.ralvavex.main.diy.bean;

import com.ralvavex.main.diy.download.DiyPackUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * desc: DIY资源的二级分类
 */
public class DIYCategory {
	/**
	 * 二级分类id
	 */
	private int category_id;
	/**
	 * 二级分类名（界面显示）
	 */
	private String category_name;
	/**
	 * 分类图的位置
	 */
	private String category_img;
	/**
	 * 二级分类下属的资源列表
	 */
	private List sorce_data;
	/**
	 * 该分类中的在线资源列表
	 */
	private List online_sorce_data;
	
	/**
	 * 下载地址（服务器返回的）
	 */
	private String down_url;
	/**
	 * 在线资源包pkgname
	 */
	private String online_sorce_package_name;
	/**
	 * 在线资源包版本
	 */
	private int ver_code;
	/**
	 * 在线资源包显示名字
	 */
	private String sorce_pack_show_name;
	/**
	 * 在线资源市场地址
	 */
	private String market_url;
	/**
	 * 资源所在的Package(Icon)
	 */
	private String icon_res_package;

	/**
	 * Creates both lists here so the live getters never return null; the online package fields
	 * stay null or 0 until setters fill them.
	 */
	public DIYCategory(int category_id, String category_name,
                       String category_img) {
		this.sorce_data = Collections.synchronizedList(new ArrayList());
		this.online_sorce_data = Collections.synchronizedList(new ArrayList());
		this.category_id = category_id;
		this.category_name = category_name;
		this.category_img = category_img;
	}

	/**
	 * category_id and category_img are required, since getInt and getString throw JSONException
	 * when the key is missing. If the object has neither category_name nor category_name_arr, the
	 * name stays null.
	 */
	public DIYCategory(JSONObject object) throws JSONException {
		this.sorce_data = Collections.synchronizedList(new ArrayList());
		this.online_sorce_data = Collections.synchronizedList(new ArrayList());
		this.category_id = object.getInt("category_id");
		if (object.has("category_name")) {
			this.category_name = object.getString("category_name");
		} else if (object.has("category_name_arr")) {
			JSONObject langObj = object.getJSONObject("category_name_arr");
			String key = DiyPackUtil.getLanguage2();
			// The key from getLanguage2 is tried first. If the map lacks both that key and
			// "default", getString throws and the constructor fails.
			if (langObj.has(key)) {
				this.category_name = langObj.getString(key);
			} else {
				this.category_name = langObj.getString("default"); // 如果key找不到，返回默认的名字
			}
		}
		this.category_img = object.getString("category_img");
	}

	/**
	 * Only category_id is compared, so id 5 named "A" equals id 5 named "B" whatever their lists
	 * hold; this matches hashCode.
	 */
	public boolean equals(Object o) {
		boolean r = true;
		if (this == o) {
			r = true;
		} else if (o == null) {
			r = false;
		} else if (!(o instanceof DIYCategory)) {
			r = false;
		} else {
			r = this.category_id == ((DIYCategory) o).category_id;
		}
		return r;
	}

	public int getCategory_id() {
		return category_id;
	}

	public String getCategory_img() {
		return category_img;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getDown_url() {
		return down_url;
	}

	public String getIcon_res_package() {
		return icon_res_package;
	}

	public String getMarket_url() {
		return market_url;
	}

	/**
	 * The copy constructor reads through the synchronized list's toArray, so the snapshot is taken
	 * under the list's lock, and changes to the snapshot do not reach the category.
	 */
	public List getOnline_sorce_copy() {
		return new ArrayList(online_sorce_data);
	}

	/**
	 * Returns the live list that DiyCategoryUtil adds to and clears; iterating it directly needs a
	 * synchronized block on the list.
	 */
	public List getOnline_sorce_data() {
		return online_sorce_data;
	}

	public String getOnline_sorce_package_name() {
		return online_sorce_package_name;
	}

	public List getSorce_copy() {
		ArrayList  temp = new ArrayList(this.sorce_data);
		return temp;
	}

	public List getSorce_data() {
		return sorce_data;
	}

	public String getSorce_pack_show_name() {
		return sorce_pack_show_name;
	}

	public int getVer_code() {
		return ver_code;
	}

	/**
	 * Gives 31 + category_id, for example 36 for id 5, which keeps equal categories hashing alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + category_id;
		return result;
	}

	/**
	 * Package-private, so only this package can change the id; changing it alters which categories
	 * this one equals.
	 */
	void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	void setCategory_img(String category_img) {
		this.category_img = category_img;
	}

	void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	void setIcon_res_package(String icon_res_package) {
		this.icon_res_package = icon_res_package;
	}

	public void setMarket_url(String market_url) {
		this.market_url = market_url;
	}

	void setOnline_sorce_package_name(String online_sorce_package_name) {
		this.online_sorce_package_name = online_sorce_package_name;
	}

	public void setSorce_pack_show_name(String sorce_pack_show_name) {
		this.sorce_pack_show_name = sorce_pack_show_name;
	}

	public void setVer_code(int ver_code) {
		this.ver_code = ver_code;
	}
}

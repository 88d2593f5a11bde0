/*
 * Describes one DIY resource: its id, type, category, display name, class name, thumbnail and
 * download addresses, plus the name, version and download address of the package that holds it. It
 * is built from explicit values or from a JSON object, and one JSON form also records the package
 * name and version passed in by the caller. src_id is the afinal @Id and the only field that
 * equals and hashCode read, so two resources with the same id count as one. DiyCategoryUtil
 * depends on this when removeAll followed by addAll replaces a category's resources.
 */
package com.ralvavex.main.diy.bean;

import net.tsz.afinal.annotation.sqlite.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * desc: DIY资源
 */
public class DIYSorceNew {
	/**
	 * 资源ID
	 */
	@Id
	private String src_id;
	/**
	 * 资源类型ID
	 */
	private int type_id;
	/**
	 * 资源分类ID
	 */
	private int category_id;
	/**
	 * 资源名称（用来显示）
	 */
	private String src_name;
	/**
	 * 资源类名
	 */
	private String src_class;
	/**
	 * 资源缩略图
	 */
	private String src_img_url;
	/**
	 * 资源下载地址
	 */
	private String src_download_url;
	
	/**
	 * 资源所在资源包的名字
	 */
	private String src_package_name;
	/**
	 * 资源所在资源包的版本
	 */
	private int src_package_version;
	/**
	 * 资源包的下载地址
	 */
	private String src_package_download_url;
	
	/**
	 * Leaves every field at null or 0 so the setters can fill it.
	 */
	public DIYSorceNew() {
	}

	/**
	 * The package version stays 0 and the package download address stays null with this
	 * constructor.
	 */
	public DIYSorceNew(String src_id,int type_id,int category_id,String src_name,String src_class,
			String src_img_url,String src_download_url, String src_package_name) {
		this.src_id = src_id;
		this.type_id = type_id;
		this.category_id = category_id;
		this.src_name = src_name;
		this.src_class = src_class;
		this.src_img_url = src_img_url;
		this.src_download_url = src_download_url;
		this.src_package_name = src_package_name;
	}
	
	/**
	 * src_id, type_id, category_id, src_name and src_class are required and throw JSONException
	 * when absent. The image and download addresses are optional and stay null if missing. None of
	 * the package fields are set.
	 */
	public DIYSorceNew(JSONObject obj) throws JSONException {
		this.src_id = obj.getString("src_id");
		this.type_id = obj.getInt("type_id");
		this.category_id = obj.getInt("category_id");
		this.src_name = obj.getString("src_name");
		this.src_class = obj.getString("src_class");
		if (obj.has("src_img_url")) {
			this.src_img_url = obj.getString("src_img_url");
		}
		if (obj.has("src_download_url")) {
			this.src_download_url = obj
					.getString("src_download_url");
		}
	}
	
	/**
	 * Parses the same keys as the single-argument constructor, then stores the caller's package
	 * name and version. The package download address is still null here;
	 * setSrc_package_download_url is the only place it is set.
	 */
	public DIYSorceNew(JSONObject obj,String src_package_name,int src_package_version) throws JSONException {
		this.src_id = obj.getString("src_id");
		this.type_id = obj.getInt("type_id");
		this.category_id = obj.getInt("category_id");
		this.src_name = obj.getString("src_name");
		this.src_class = obj.getString("src_class");
		if (obj.has("src_img_url")) {
			this.src_img_url = obj.getString("src_img_url");
		}
		if (obj.has("src_download_url")) {
			this.src_download_url = obj
					.getString("src_download_url");
		}
		
		this.src_package_name = src_package_name;
		this.src_package_version = src_package_version;
	}

	/**
	 * Compares src_id alone: "a1" equals "a1" even with different names, and two resources whose
	 * ids are both null are equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean r = true;
		if (this == o) {
			r = true;
		} else if (o == null) {
			r = false;
		} else if (!(o instanceof DIYSorceNew)) {
			r = false;
		}else if (src_id == null) {
			if (((DIYSorceNew)o).src_id != null) {
				r = false;
			}
		} else if (!src_id.equals(((DIYSorceNew)o).src_id)) {
			r = false;
		}
		return r;
	}

	public int getCategory_id() {
		return category_id;
	}

	public String getSrc_class() {
		return src_class;
	}

	public String getSrc_download_url() {
		return src_download_url;
	}

	public String getSrc_id() {
		return src_id;
	}

	public String getSrc_img_url() {
		return src_img_url;
	}

	public String getSrc_name() {
		return src_name;
	}
	
	public String getSrc_package_download_url() {
		return src_package_download_url;
	}

	public String getSrc_package_name() {
		return src_package_name;
	}

	public int getSrc_package_version() {
		return src_package_version;
	}

	public int getType_id() {
		return type_id;
	}

	/**
	 * Gives 31 + src_id.hashCode(), or 31 when src_id is null, matching the null case in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((src_id == null) ? 0 : src_id.hashCode());
		return result;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setSrc_class(String src_class) {
		this.src_class = src_class;
	}

	public void setSrc_download_url(String src_download_url) {
		this.src_download_url = src_download_url;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}

	public void setSrc_img_url(String src_img_url) {
		this.src_img_url = src_img_url;
	}

	public void setSrc_name(String src_name) {
		this.src_name = src_name;
	}

	/**
	 * The only way the package download address gets a value.
	 */
	public void setSrc_package_download_url(String src_package_download_url) {
		this.src_package_download_url = src_package_download_url;
	}

	public void setSrc_package_name(String src_package_name) {
		this.src_package_name = src_package_name;
	}

	public void setSrc_package_version(int src_package_version) {
		this.src_package_version = src_package_version;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
}

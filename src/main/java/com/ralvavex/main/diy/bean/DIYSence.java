/*
 * Stores one saved DIY scene: its name, creation time, a JSON configuration string, a default
 * configuration and a thumbnail path. The id carries the afinal @Id annotation for its SQLite
 * mapping and starts at -1 until setId assigns one. Equality and hash code use only that id.
 */
package com.ralvavex.main.diy.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * desc: DIY场景数据结构
 */
public class DIYSence {
	/**
	 * -1 means no id has been assigned yet; scenes still holding -1 compare equal to each other.
	 */
	@Id private int id = -1;
	/**
	 * 情景名字
	 */
	private String senceName;
	/**
	 * 该情景的创建时间
	 */
	private long createTime;
	/**
	 * bean对象的转化的Json字符串
	 */
	private String config;
	/**
	 * 该情景的默认情况
	 */
	private String defaultConfig;
	/**
	 * 缩略图地址
	 */
	private String thumbnailImgPath;

	/**
	 * Scenes with the same id are equal even when their names or configurations differ.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean r = true;
		if (this == obj) {
			r = true;
		} else if (obj == null) {
			r = false;
		} else if (!(obj instanceof DIYSence)) {
			r = false;
		}
		else {DIYSence other = (DIYSence) obj;
		if (this.id != other.id) {
			r = false;
		}}
		return r;
	}
	public String getConfig() {
		return config;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getDefaultConfig() {
		return defaultConfig;
	}
	public int getId() {
		return id;
	}
	public String getSenceName() {
		return senceName;
	}
	public String getThumbnailImgPath() {
		return thumbnailImgPath;
	}
	/**
	 * Gives 31 + id, so a scene with the unassigned id -1 hashes to 30.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}
	public void setConfig(String config) {
		this.config = config;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDefaultConfig(String defaultConfig) {
		this.defaultConfig = defaultConfig;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}
	public void setThumbnailImgPath(String thumbnailImgPath) {
		this.thumbnailImgPath = thumbnailImgPath;
	}
}

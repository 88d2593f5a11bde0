/*
 * Describes a navigation tab read from JSON. Tabs sort by ascending rank and are equal when their
 * names match.
 */
package com.evmeria.lock.model;

import org.json.JSONObject;

import com.evmeria.lock.util.Logger;

public class Tab implements Comparable {

	public String name;
	public String title;
	public String type;
	public String url;
	
	public int rank;
	public int showType;
	
	/**
	 * 高亮标记
	 */
	public boolean highlighted;
	
	public Tab() {
	}
	
	public Tab(JSONObject json) {
		if (json != null) {
			try {
				if (json.has("name")) {
					name = json.getString("name");
				}
				if (json.has("title")) {
					title = json.getString("title");
				}
				// This key is camel-case showType, unlike the snake_case keys in the other classes
				// here.
				if (json.has("showType")) {
					showType = json.getInt("showType");
				}
				if (json.has("type")) {
					type = json.getString("type");
				}
				if (json.has("url")) {
					url = json.getString("url");
				}
				if (json.has("rank")) {
					rank = json.getInt("rank");
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Ascending rank, so a tab with rank 1 sorts before one with rank 3.
	 */
	public int compareByRank(Tab another) {
		return rank - another.rank;
	}

	public int compareTo(Object another) {
		return compareByRank((Tab) another);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof Tab) {
			Tab another = (Tab) o;
			// Compares names from the other tab's side; a null name on that tab throws
			// NullPointerException.
			return another.name.equals(name);
		} else {
			return super.equals(o);
		}
	}
	
}

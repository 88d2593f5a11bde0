/*
 * Holds a level and a cache map; lookup returns null when the key is absent or the lookup throws.
 */
package com.ralvavex.main.event;

import java.util.Map;

public class Store {

	private int level;
	private Map cache;
	
	/**
	 * 获取级别
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * 在存储对象中找到对象
	 * @param key 对象的key
	 */
	public Object lookup(String key) {
		Object object = null;
		try {
			object = cache.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}

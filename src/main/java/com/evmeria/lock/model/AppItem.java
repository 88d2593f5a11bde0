/*
 * Shared id, name, package and download fields that AppDetail and AppRecommendation extend.
 */
package com.evmeria.lock.model;

public class AppItem {

	public int id;
	public String name;
	public String pkgName;
	
	public String downUrl;
	public String marketUrl;
	
	public int downType;
	
}

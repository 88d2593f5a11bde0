package com.evmeria.lock.user.model;

/**
 * Plain counter holder with public fields.
 */
public class UsageStats {
	public int count;
	public int total;
	public boolean ready;
	public long lastUpdated;
}

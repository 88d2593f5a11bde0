package com.evmeria.lock.user.model;

/**
 * Plain counter holder with public fields.
 */
public class EventQuery {
	public int type;
	public int connectId;
	public boolean committed;
	public long time;
}

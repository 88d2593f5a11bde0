/*
 * Bit flags, one per filter, that callers OR together to choose which conditions EventTempDao
 * applies.
 */
package com.evmeria.lock.database;

/**
 * 查询事件的类型
 */

public enum EventType {

	TYPE_CONNECTID(0x0001), TYPE_TYPE(0x0002), TYPE_TIME_BEFORE(0x0004), TYPE_TIME_AFTER(
			0x0008),TYPE_COMMIT(0x0010),TYPE_ALL(0x0020);
	public final int flag;

	private EventType(int value) {
		this.flag = value;
	}

}

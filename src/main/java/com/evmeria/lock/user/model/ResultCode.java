/*
 * Result codes with their numeric values; only SUCCESS is positive, and all the others are
 * negative.
 */
package com.evmeria.lock.user.model;

/**
 * 枚举类 
 * 
 */
public enum ResultCode {
	
	EVENT_HAS_COMMIT(-1),
	SUCCESS(1),
	ACCOUNT_NOT_EXIST(-2),
	ACCOUNT_EXIST(-4),
	EMAIL_HAS_REGISTED(-3),
	UNKNOWN(-10001);
	
	private final int code;
	ResultCode(int code){
		this.code = code;
	}
	public int getCode(){
		return this.code;
	}

}

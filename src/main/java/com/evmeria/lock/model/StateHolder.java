/*
 * Pairs typed result data with a fresh RequestState describing the request that produced it.
 */
package com.evmeria.lock.model;

public class StateHolder<T> {

	public RequestState state = new RequestState();
	
	public T data;
	
}

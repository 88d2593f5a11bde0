/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.evmeria.lock.biz;

public interface StateListener {
}

/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.evmeria.lock.view;

public interface Callback {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.evmeria.lock.provider;

public class ProviderPlaceholder {
}

package com.evmeria.lock.ui.refreshlist;

/**
 * Which end of the list may be pulled to start a refresh.
 */
public enum RefreshMode {
	PULL_FROM_START
}

package com.evmeria.lock.model;

/**
 * Ringer modes in the order the quick-settings button cycles through them (icon states 8 to 11).
 */
public enum RingMode {
	MODEL_VIB, MODEL_RING, MODEL_VIB_RING, MODEL_SLIENT;

	public static RingMode next(RingMode mode) {
		RingMode[] modes = values();
		return modes[(mode.ordinal() + 1) % modes.length];
	}
}

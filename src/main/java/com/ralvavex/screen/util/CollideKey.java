package com.ralvavex.screen.util;

/**
 * Key for a pair of actor names; the order of the names does not matter.
 */
public class CollideKey {
	private final String first;
	private final String second;

	public CollideKey(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CollideKey))
			return false;
		CollideKey k = (CollideKey) o;
		return (first.equals(k.first) && second.equals(k.second))
				|| (first.equals(k.second) && second.equals(k.first));
	}

	public int hashCode() {
		return first.hashCode() + second.hashCode();
	}
}

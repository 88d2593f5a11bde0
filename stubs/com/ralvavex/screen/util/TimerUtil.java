// Stand-in for the theme scene runtime's script timers (not in the first commit, not rebuilt): with no script
// interpreter no timer is ever started, so there is nothing to stop.
package com.ralvavex.screen.util;

public class TimerUtil {
	public static void dispose() {
	}
}

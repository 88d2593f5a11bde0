// Stand-in for the theme scene runtime's eraser effect (not in the first commit, not rebuilt): only its switch.
package com.ralvavex.screen.effect;

public class EraserEffect {
	public static boolean isValid = false;
}

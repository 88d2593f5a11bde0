// Stand-in for the theme scene runtime's effect listener (not in the first commit, not rebuilt).
package com.ralvavex.screen.effect;

public interface EffectListener {
}

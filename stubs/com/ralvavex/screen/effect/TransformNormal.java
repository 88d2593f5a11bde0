// Stand-in for the theme scene runtime's actor transform (not in the first commit, not rebuilt): it moves nothing
// and ends once its last argument, taken as seconds, has passed.
package com.ralvavex.screen.effect;

import com.ralvavex.screen.objects.RenderObject;

public class TransformNormal {
	private final float duration;
	private float elapsed;

	public TransformNormal(RenderObject target, float f, float f1, float f2, float f3, float duration) {
		this.duration = duration;
	}

	public boolean isEnd() {
		return elapsed >= duration;
	}

	public void update(float dt) {
		elapsed += dt;
	}
}

// Stand-in for the theme scene runtime's transform base (not in the first commit, not rebuilt).
package com.ralvavex.screen.transform;

import com.ralvavex.screen.objects.RenderObject;

public abstract class Transform {
	protected RenderObject target;

	public void setTarget(RenderObject target) {
		this.target = target;
	}

	// true once the transform has finished
	public abstract boolean transform(float dt);

	public void notifyEnd() {
	}
}

// Stand-in for the engine's Vector3 (a libGDX fork, not rebuilt).
package com.ralvavex.engine.math;

public class Vector3 {
	public float x, y, z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

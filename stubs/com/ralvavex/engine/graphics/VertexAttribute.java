// Stand-in for the engine's VertexAttribute (a libGDX fork, not rebuilt).
package com.ralvavex.engine.graphics;

public class VertexAttribute {
	public VertexAttribute(int usage, int numComponents, String alias) {
	}
}

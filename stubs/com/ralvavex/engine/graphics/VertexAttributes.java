// Stand-in for the engine's VertexAttributes (a libGDX fork, not rebuilt): only the usage constant the code names.
package com.ralvavex.engine.graphics;

public class VertexAttributes {
	public static final class Usage {
		public static final int Position = 1;
	}
}

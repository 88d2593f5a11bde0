// Stand-in for the engine's Texture (a libGDX fork, not rebuilt): no image is loaded.
package com.ralvavex.engine.graphics;

import com.ralvavex.engine.files.FileHandle;

public class Texture {
	public Texture(FileHandle file) {
	}

	public void bind(int unit) {
	}

	public void dispose() {
	}
}

// Stand-in for the engine's Files (a libGDX fork, not rebuilt): external storage paths only, no resource packs.
package com.ralvavex.engine;

import android.os.Environment;

import com.ralvavex.engine.files.FileHandle;

import java.io.File;

public class Files {
	public FileHandle external(String path) {
		return new FileHandle(new File(Environment.getExternalStorageDirectory(), path));
	}

	public void releaseResPack() {
	}
}

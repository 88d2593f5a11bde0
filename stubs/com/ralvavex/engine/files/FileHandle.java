// Stand-in for the engine's FileHandle (a libGDX fork, not rebuilt): a java.io.File wrapper.
package com.ralvavex.engine.files;

import java.io.File;

public class FileHandle {
	public enum ResourceReslutionType { LDPI, MDPI, HDPI, DEFAULT }

	private final File file;

	public FileHandle(File file) {
		this.file = file;
	}

	public boolean exists() {
		return file.exists();
	}

	public void mkdirs() {
		file.mkdirs();
	}

	public File file() {
		return file;
	}
}

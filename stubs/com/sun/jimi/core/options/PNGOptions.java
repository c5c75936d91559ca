/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members that
 * ImageFileCreator calls, written from those calls. See README.md.
 */
package com.sun.jimi.core.options;

/**
 * Holds the compression type asked for; the stand-in's encoder leaves the deflate level to
 * javax.imageio.
 */
public class PNGOptions {
	private int compressionType;

	public void setCompressionType(int compressionType) {
		this.compressionType = compressionType;
	}
}

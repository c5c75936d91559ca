/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members that
 * ImageFileCreator calls, written from those calls. See README.md.
 */
package com.sun.jimi.core;

import java.util.Enumeration;

/**
 * Hands one image to an encoder.
 */
public class JimiImageEnumeration implements Enumeration {
	private JimiImage image;

	public JimiImageEnumeration(JimiImage image) {
		this.image = image;
	}

	public boolean hasMoreElements() {
		return image != null;
	}

	public Object nextElement() {
		JimiImage next = image;
		image = null;
		return next;
	}
}

/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members that
 * ImageFileCreator calls, written from those calls. See README.md.
 */
package com.sun.jimi.core;

import com.sun.jimi.core.options.PNGOptions;

import java.awt.image.BufferedImage;

/**
 * An image made by Jimi.createRasterImage, with the options its encoder is given.
 */
public class JimiImage {
	private BufferedImage image;
	private PNGOptions options;

	JimiImage(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setOptions(PNGOptions options) {
		this.options = options;
	}
}

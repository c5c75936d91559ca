/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members that
 * ImageFileCreator calls, written from those calls. See README.md.
 */
package com.sun.jimi.core.encoder.png;

import com.sun.jimi.core.JimiImage;
import com.sun.jimi.core.JimiImageEnumeration;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as PNG through javax.imageio, with its alpha channel when setAlpha(true).
 */
public class PNGEncoder {
	private boolean alpha;

	public void setAlpha(Boolean alpha) {
		this.alpha = alpha.booleanValue();
	}

	/**
	 * A PNG file holds one image, so only the first of the enumeration is written.
	 */
	public void encodeImages(JimiImageEnumeration images, OutputStream output) throws IOException {
		BufferedImage image = ((JimiImage) images.nextElement()).getImage();
		if (!alpha) {
			BufferedImage opaque =
				new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			opaque.getGraphics().drawImage(image, 0, 0, null);
			image = opaque;
		}
		if (!ImageIO.write(image, "png", output)) {
			throw new IOException("no PNG writer");
		}
	}

	public void freeEncoder() {
	}
}

/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members that
 * ImageFileCreator calls, written from those calls. See README.md.
 */
package com.sun.jimi.core;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

public class Jimi {

	/**
	 * Grabs the producer's pixels, alpha included, into an image the encoders can write.
	 */
	public static JimiImage createRasterImage(ImageProducer producer) throws InterruptedException {
		PixelGrabber grabber =
			new PixelGrabber(Toolkit.getDefaultToolkit().createImage(producer), 0, 0, -1, -1, true);
		grabber.grabPixels();
		int width = grabber.getWidth();
		int height = grabber.getHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
		return new JimiImage(image);
	}
}

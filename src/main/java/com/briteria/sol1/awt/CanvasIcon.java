/*
 * A canvas that paints one image at its top-left corner and reports a preferred size of 32 by 32
 * unless changed. Images come from a file name, a URL or an existing Image, and every path ends in
 * setImage.
 */
package com.briteria.sol1.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class CanvasIcon extends Canvas {

	public int WIDTH;
	public int HEIGHT;

	protected Image image = null;

	private int width = 32;
	private int height = 32;

	public CanvasIcon() {
	}

	public CanvasIcon(Image image) {
		this();
		setImage(image);
	}

	public CanvasIcon(String imageName) {
		this();
		setImageName(imageName);
	}

	public CanvasIcon(URL imageURL) {
		this();
		setImage(imageURL);
	}

	public Dimension getPreferredSize() {

		return new Dimension(width, height);
	}

	public void paint(Graphics g) {

		if (getImage() != null) {
			g.drawImage(getImage(), 0, 0, this);
		}
	}

	public void setImageName(String imageName) { // load image

		Image img = Toolkit.getDefaultToolkit().getImage(imageName);

		setImage(img);
	}

	public void setImage(URL imageURL) { // load image

		Image img = Toolkit.getDefaultToolkit().getImage(imageURL);

		setImage(img);
	}

	public String getImageName() {
		return "imageName";
	}

	public void setImage(Image newImage) {
		this.image = newImage;
		// Starts loading at the preferred size with this canvas as observer, so fetching begins
		// before the first paint.
		prepareImage(image, width, height, this);
	}

	public Image getImage() {
		return this.image;
	}

	public void dispose() {
		image = null;
	}

	public void setWidth(int w) {
		width = w;
	}

	/**
	 * Overrides Component.getWidth, so callers get the preferred width rather than the current
	 * bounds.
	 */
	public int getWidth() {
		return width;
	}

	public void setHeight(int h) {
		height = h;
	}

	public int getHeight() {
		return height;
	}
}

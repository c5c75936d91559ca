/*
 * Mutable red, green and blue values, with conversions to an AWT Color and to a packed ARGB int.
 */
package com.briteria.mailmask;

import java.awt.Color;

public class RGBColor {
	private int red;
	private int green;
	private int blue;

	public RGBColor() {
		this(0, 0, 0);
	}

	public RGBColor(Color c) {
		this(c.getRed(), c.getGreen(), c.getBlue());
	}

	/**
	 * Values are stored without checks; getColor throws for any value outside 0..255.
	 */
	public RGBColor(int r, int g, int b) {
		this.setRed(r);
		this.setGreen(g);
		this.setBlue(b);
	}

	public Color getColor() {
		return new Color(this.getRed(), this.getGreen(), this.getBlue());
	}

	public int getRed() {
		return red;
	}

	public void setRed(int newRed) {
		red = newRed;
	}

	public void setGreen(int newGreen) {
		green = newGreen;
	}

	public int getGreen() {
		return green;
	}

	public void setBlue(int newBlue) {
		blue = newBlue;
	}

	public int getBlue() {
		return blue;
	}

	public boolean isWhite() {
		if (this.getRed() == 0xff
			&& this.getGreen() == 0xff
			&& this.getBlue() == 0xff) {
			return true;
		}
		return false;
	}

	public int getValue() {
		// Packs as opaque 0xAARRGGBB, the layout of Color.getRGB: (255, 128, 0) gives 0xFFFF8000,
		// which createImage compares with the grabbed pixels.
		final int alpha = 0xFF000000;
		final int red = this.getRed() << 16;
		final int green = this.getGreen() << 8;
		final int blue = this.getBlue();
		return alpha + red + green + blue;
	}

}

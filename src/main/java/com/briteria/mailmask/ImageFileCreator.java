/*
 * Draws an address as text in a given font and color, then writes it as a PNG file through Jimi.
 * createImage paints the text on an offscreen AWT image and rebuilds it as an indexed image in
 * which the text color is opaque and the background transparent. create makes the target folder
 * and encodes that image. All instances share one hidden Frame, used only to create images.
 */
package com.briteria.mailmask;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiImage;
import com.sun.jimi.core.JimiImageEnumeration;
import com.sun.jimi.core.encoder.png.PNGEncoder;
import com.sun.jimi.core.options.PNGOptions;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCreator {
	private File file;
	private String text;
	private RGBColor color;
	private Font font;
	private String format;

	/**
	 * Shared by all instances; the first constructor creates it and dispose clears it.
	 */
	private static Frame frame;

	public ImageFileCreator(
		File file,
		String text,
		RGBColor c,
		Font font,
		String format) {
		this.file = file;
		this.text = text;
		this.color = c;
		this.font = font;
		this.format = format;

		if (frame == null) {
			// Showing and hiding the frame once makes it displayable, which AWT needs before
			// createImage returns an image.
			frame = new Frame();
			frame.setVisible(true);
			frame.setVisible(false);
		}

	}

	public void dispose() {
		if (frame != null) {
			frame.dispose();
			// The next instance shows a new frame.
			frame = null;
		}
	}

	public void create() throws IOException {
		Image img = createImage(this.text);

		File directory = new File(this.file.getParent());
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// For any format other than "PNG", the image is drawn and the folder made, but no file is
		// written.
		if(!this.format.equals("PNG")) return;
		

		BufferedOutputStream output = null;
		try {
			JimiImage jimiImage = Jimi.createRasterImage(img.getSource());

			// PNG Options
			PNGOptions options = new PNGOptions();
			options.setCompressionType(1);

			jimiImage.setOptions(options);
			output =
				new BufferedOutputStream(new FileOutputStream(this.file));
			PNGEncoder encoder = new PNGEncoder();
			//Alpha 채널 지정하기
			encoder.setAlpha(new Boolean(true));
			//Image로 부터 저장하기
			encoder.encodeImages(
				new JimiImageEnumeration(jimiImage),
				output);

			encoder.freeEncoder();
			output.flush();
			output.close();
		} catch (Exception ex) {
			// A partial file is removed, so that no later run takes it for a finished image, and
			// the error is passed on, so that no page links to a missing image.
			if (output != null) output.close();
			this.file.delete();
			throw new IOException(ex);
		}

	}

	public Image createImage(String text) {

		FontMetrics metrics =
			Toolkit.getDefaultToolkit().getFontMetrics(this.font);
		int width = metrics.stringWidth(text);
		int height = metrics.getHeight();

		RGBColor bg = new RGBColor(Color.white);
		// White text would vanish on a white background and be taken for background below, so blue
		// is used behind it.
		if (this.color.isWhite()) {
			bg = new RGBColor(Color.blue);
		}

		Image imgDirect = frame.createImage(width, height);
		Graphics g = imgDirect.getGraphics();
		g.setColor(bg.getColor());
		g.fillRect(0, 0, width, height);
		g.setFont(this.font);
		g.setColor(this.color.getColor());
		// The baseline sits a fifth of the height above the bottom: a height of 15 puts it at 12.
		g.drawString(text, 0, height - height / 5);
		g.dispose();

		int[] pixInt = new int[width * height];
		PixelGrabber pg =
			new PixelGrabber(imgDirect, 0, 0, width, height, pixInt, 0, width);
		pg.setColorModel(getIndexColorModel());
		try {
			pg.grabPixels();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int[] pix = (int[]) pg.getPixels();
		byte[] pixb = new byte[pix.length];

		for (int i = 0; i < pix.length; i++) {
			// Every pixel that is not exactly the background color, anti-aliased edges included,
			// becomes index 0, the text color.
			if (pix[i] == bg.getValue()) {
				pixb[i] = 1;
			} else {
				pixb[i] = 0;
			}
		}

		Image imgIndex =
			frame.createImage(
				new MemoryImageSource(
					width,
					height,
					getIndexColorModel(),
					pixb,
					0,
					width));
		return imgIndex;
	}

	private ColorModel getIndexColorModel() {
		int colorSize = 256;

		byte[] red = new byte[colorSize];
		byte[] green = new byte[colorSize];
		byte[] blue = new byte[colorSize];
		byte[] alpha = new byte[colorSize];

		// Index 0 is the text color; index 1 is white and is made transparent by the last
		// constructor argument, and the remaining entries are black and unused.
		red[0] = (byte) this.color.getRed();
		green[0] = (byte) this.color.getGreen();
		blue[0] = (byte) this.color.getBlue();
		alpha[0] = (byte) (0xff);

		red[1] = (byte) (0xff);
		green[1] = (byte) (0xff);
		blue[1] = (byte) (0xff);
		alpha[1] = (byte) 0x00;

		IndexColorModel cm =
			new IndexColorModel(8, colorSize, red, green, blue, 1);

		return cm;
	}

}

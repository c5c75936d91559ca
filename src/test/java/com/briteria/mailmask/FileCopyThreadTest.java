/*
 * Drives the copy thread and its helpers over small trees in a temporary folder. HTML pages come
 * out with each address replaced by an img tag pointing at a generated PNG, other files are copied
 * byte for byte, and the owner sees progress and completion. The JavaScript preference is switched
 * on for the whole class, so mailto links become script calls.
 */
package com.briteria.mailmask;

import static com.briteria.mailmask.WorkFolder.read;
import static com.briteria.mailmask.WorkFolder.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileCopyThreadTest {
	private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
	private static File work;

	/**
	 * Records the last progress pair and the end callback, so a test can check that the thread
	 * finished without error and reported every file.
	 */
	static class Owner implements FileCopyThreadOwner {
		int count, max;
		boolean ended;
		Exception exception;

		public void setProgress(int currentValue, int maxValue) {
			count = currentValue;
			max = maxValue;
		}

		public void endFileCopy(Exception exception) {
			ended = true;
			this.exception = exception;
		}

		void assertCompleted(int files) {
			assertTrue(ended);
			assertNull(exception);
			assertEquals(files, max);
			assertEquals(files, count);
		}
	}

	@BeforeClass
	public static void workFolder() throws Exception {
		work = WorkFolder.create();
		AppProperty.put(AppProperty.PREF_SUPPORTJAVASCRIPT, "true");
	}

	@Test
	public void convertsAFolderAsTheWindowDoes() throws Exception {
		File src = new File(work, "site");
		write(new File(src, "index.html"), "<html><font color=\"#FF0000\">Mail alice@example.com</font>\n"
			+ "<font color=\"#FFF\" size=2>gina@example.com or hal@example.com</font>\n"
			+ "<a href=\"mailto:bob@example.org\">Bob</a></html>");
		write(new File(src, "sub/page.html"), "<p>Mail</p> carol@example.net");
		write(new File(src, "notes.txt"), "alice@example.com\r\n\u00e9");
		File dst = new File(work, "out");
		File img = new File(dst, "img");

		// With no owner and the last flag false, this run only counts files, which is why nothing
		// is written under dst; its count becomes the maximum for the real run.
		FileCopyThread count = new FileCopyThread(null, src.getPath(), dst.getPath(), img.getPath(),
			"PNG", FONT, "middle", false, 0);
		count.start();
		count.join();
		assertFalse(dst.exists());
		Owner owner = new Owner();
		FileCopyThread copy = new FileCopyThread(owner, src.getPath(), dst.getPath(), img.getPath(),
			"PNG", FONT, "middle", true, count.getFileCount());
		copy.start();
		copy.join();

		// Both the reported maximum and the last progress value must equal the counted total, five
		// for this tree.
		owner.assertCompleted(5);
		String index = read(new File(dst, "index.html"));
		// The image name starts with the font colour in hex, so #FF0000 gives ff0000, while the
		// three-digit #FFF yields 000000 just as uncoloured text does.
		Matcher red = Pattern.compile("Mail <img src = \"img/(ff000012\\w+\\.PNG)\" align=middle>").matcher(index);
		assertTrue(index, red.find());
		assertTrue(index, index.matches("(?s).*<font color=\"#FFF\" size=2><img src = \"img/00000012\\w+\\.PNG\" align=middle> or "
			+ "<img src = \"img/00000012\\w+\\.PNG\" align=middle></font>.*"));
		assertTrue(index, index.contains("<a href=\"JavaScript:mailmask0()\">"));
		assertTrue(index, index.contains("<script language=javascript>"));
		assertTrue(index, index.contains("function mailmask0(){"));
		assertFalse(index, index.contains("@"));
		String page = read(new File(dst, "sub/page.html"));
		// The page one folder down reaches the shared image folder through ../img/.
		assertTrue(page, page.startsWith("<p>Mail</p> <img src = \"../img/00000012"));
		// notes.txt is not rewritten: its CRLF and the single ISO-8859-1 byte for the accented
		// letter come through unchanged.
		assertArrayEquals(Files.readAllBytes(new File(src, "notes.txt").toPath()),
			Files.readAllBytes(new File(dst, "notes.txt").toPath()));

		BufferedImage png = ImageIO.read(new File(img, red.group(1)));
		int transparent = 0, text = 0;
		for (int x = 0; x < png.getWidth(); x++) {
			for (int y = 0; y < png.getHeight(); y++) {
				int argb = png.getRGB(x, y);
				// The unsigned shift leaves just the alpha byte; every pixel must be either fully
				// transparent or exactly opaque red, with at least one of each.
				if (argb >>> 24 == 0) transparent++;
				else if (argb == 0xFFFF0000) text++;
			}
		}
		assertTrue(transparent > 0 && text > 0);
		assertEquals(png.getWidth() * png.getHeight(), transparent + text);
	}

	@Test
	public void convertsOneFile() throws Exception {
		File src = new File(work, "single/page.htm");
		write(src, "<b>dave@example.com</b>");
		File dst = new File(work, "single-out");
		Owner owner = new Owner();
		FileCopyThread th = new FileCopyThread(owner, src.getPath(), dst.getPath(),
			new File(dst, "img").getPath(), "PNG", FONT, "top", true, 1);
		th.start();
		th.join();

		owner.assertCompleted(1);
		String page = read(new File(dst, "page.htm"));
		assertTrue(page, page.matches("(?s)<b><img src = \"img/00000012\\w+\\.PNG\" align=top></b>\\s+<!--.*"));
	}

	@Test
	public void imageHoldsTheWholeAddress() throws Exception {
		File e = new File(work, "widths/e.PNG");
		File u = new File(work, "widths/u.PNG");
		new ImageFileCreator(e, "zoe@example.com", new RGBColor(0, 0, 0), FONT, "PNG").create();
		new ImageFileCreator(u, "zo\u00eb@example.com", new RGBColor(0, 0, 0), FONT, "PNG").create();
		// The two addresses differ only in one accented letter, so equal widths show that this
		// letter was measured and drawn inside the image like the others.
		assertEquals(ImageIO.read(e).getWidth(), ImageIO.read(u).getWidth());
	}

	/**
	 * The image path runs from the page's folder to the image folder, folder by folder.
	 */
	@Test
	public void imagePathsRunFolderByFolder() throws Exception {
		// Each case is page folder, image folder and expected src prefix; w/out2 against w/out
		// checks that a shared name prefix is not taken as a shared folder, which gives ../out/
		// rather than a path inside out2.
		String[][] cases = {
			{"same", "same", ""},
			{"site/pages", "site/img", "../img/"},
			{"site/pages", "site/pics", "../pics/"},
			{"w/out2", "w/out/img", "../out/img/"},
			{"w/out2", "w/out", "../out/"},
			{"in", "in/img", "img/"},
			{"up/deep", "up", "../"},
		};
		File src = new File(work, "paths.html");
		write(src, "<p>frank@example.com</p>");
		for (String[] c : cases) {
			File dst = new File(work, "paths/" + c[0] + "/paths.html");
			new CopyFile(src.getPath(), dst.getPath(), new File(work, "paths/" + c[1]).getPath(),
				"PNG", FONT, "middle").copy();
			String page = read(dst);
			assertTrue(c[0] + " " + c[1] + ": " + page, page.startsWith("<p><img src = \"" + c[2] + "00000012"));
		}
	}
}

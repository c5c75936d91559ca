/*
 * Every test runs against one shared temporary folder and gets a new visible window. convert fills
 * the three folder fields and presses Convert on a background thread, showing polls the open
 * windows for the expected dialog, and answer confirms a DialogOK after checking its text. The
 * checks cover rejected folders, the overwrite prompt, a failing copy, JavaScript off, cancelling
 * midway and running again, the font chooser and the About box.
 */
package com.briteria.mailmask.awt;

import static com.briteria.mailmask.WorkFolder.read;
import static com.briteria.mailmask.WorkFolder.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briteria.mailmask.Application;
import com.briteria.mailmask.Res;
import com.briteria.mailmask.WorkFolder;
import com.briteria.sol1.awt.DialogConfirm;
import com.briteria.sol1.awt.DialogError;
import com.briteria.sol1.awt.DialogFontChooser;
import com.briteria.sol1.awt.DialogGeneric;
import com.briteria.sol1.awt.DialogOK;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the window's handlers as its menus and buttons do, each on a thread of its own since modal
 * dialogs block it, and answers the dialogs they show.
 */
public class FrameConvertTest {
	private static File work;
	private FrameConvert frame;

	@BeforeClass
	public static void workFolder() throws Exception {
		work = WorkFolder.create();
	}

	@Before
	public void open() {
		frame = new FrameConvert(new Application());
		frame.setVisible(true);
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Returns the started thread so a test can join it once the handler's modal dialog has been
	 * answered.
	 */
	private static Thread press(Runnable handler) {
		Thread th = new Thread(handler);
		th.start();
		return th;
	}

	/**
	 * Waits for a showing dialog of exactly this class.
	 */
	private static <T extends DialogGeneric> T showing(Class<T> type) throws InterruptedException {
		// Polls up to 600 times at 50 ms, about 30 seconds, before failing; the exact class check
		// keeps a subclass dialog from matching.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (w.getClass() == type && w.isShowing()) return type.cast(w);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private void convert(File src, File dst) {
		convert(src, dst, new File(dst, "img"));
	}

	private void convert(File src, File dst, File img) {
		frame.textFieldHTMLDirectory.setText(src.getPath());
		frame.textFieldDstDirectory.setText(dst.getPath());
		frame.textFieldImgDirectory.setText(img.getPath());
		// Returns at once, and the test then waits for whichever dialog the handler opens.
		press(() -> frame.buttonConvert_actionPerformed(null));
	}

	private static void answer(String message) throws InterruptedException {
		DialogOK dlog = showing(DialogOK.class);
		assertEquals(message, dlog.getMessage());
		dlog.actionPerformed(null);
	}

	@Test
	public void checksStopAConversionBeforeItStarts() throws Exception {
		File src = new File(work, "checks");
		write(new File(src, "a.html"), "<p>a@example.com</p>");
		File dst = new File(work, "checks-out");

		convert(new File(work, "missing"), dst);
		DialogError error = showing(DialogError.class);
		assertEquals(Res.getLocalizedString("InvalidSrc"), error.getMessage());
		error.actionPerformed(null);

		File file = new File(work, "file.txt");
		write(file, "");
		// An image folder that is an existing file is rejected as well, and neither check creates
		// the destination.
		convert(src, dst, file);
		error = showing(DialogError.class);
		assertEquals(Res.getLocalizedString("imgDirIsFile"), error.getMessage());
		error.actionPerformed(null);
		assertFalse(dst.exists());

		dst.mkdirs();
		convert(src, dst);
		DialogConfirm confirm = showing(DialogConfirm.class);
		assertEquals(Res.getLocalizedString("WarningOverwrite"), confirm.getMessage());
		// Cancelling the overwrite prompt must leave the existing destination empty, even after
		// half a second.
		confirm.cancelButton_actionPerformed(null);
		Thread.sleep(500);
		assertEquals(0, dst.list().length);
	}

	@Test
	public void aFailedCopyShowsItsError() throws Exception {
		File src = new File(work, "fails");
		write(new File(src, "a.html"), "<p>ivan@example.com</p>");
		File file = new File(work, "not-a-folder");
		write(file, "");

		// The image folder lies under a plain file and so cannot be created; the copy fails and
		// its error is shown.
		convert(src, new File(work, "fails-out"), new File(file, "img"));
		showing(DialogError.class).actionPerformed(null);
	}

	@Test
	public void javaScriptOffLinksTheImage() throws Exception {
		File src = new File(work, "nojs");
		write(new File(src, "a.html"), "<a href=\"mailto:erin@example.com\">Erin</a>");
		File dst = new File(work, "nojs-out");
		frame.choiceJavaScript.select("false");

		convert(src, dst);
		answer(Res.getLocalizedString("Completed"));

		String page = read(new File(dst, "a.html"));
		// With JavaScript off, the mailto href is replaced by the image's path and no script is
		// added to the page.
		assertTrue(page, page.matches("<a href=\"img/00000012\\w+\\.PNG\">Erin</a>"));
	}

	@Test
	public void cancelStopsTheCopyAndTheNextRunShowsItsProgress() throws Exception {
		File src = new File(work, "big");
		int files = 600;
		for (int i = 0; i < files; i++) {
			write(new File(src, i + ".html"), "<p>user" + i + "@example.com</p>");
		}
		File dst = new File(work, "big-out");

		convert(src, dst);
		DialogProgress progress = showing(DialogProgress.class);
		// Cancelled once the copy runs, not while its thread is still loading classes.
		while (!dst.exists() || dst.list().length < 20) Thread.sleep(10);
		// The cancel runs on the event thread, as a real button press would.
		EventQueue.invokeLater(() -> progress.actionPerformed(null));
		DialogOK suspended = showing(DialogOK.class);
		assertEquals(Res.getLocalizedString("Suspended"), suspended.getMessage());
		assertFalse(suspended.getMessage().endsWith("(Unlocalized)"));
		Thread.sleep(300);
		// The count must stay the same over the next half second, which shows the thread has
		// stopped, and must stay below 601, the 600 pages plus the img folder of a full run.
		int written = dst.list().length;
		Thread.sleep(500);
		assertEquals(written, dst.list().length);
		assertTrue(written < files + 1);
		suspended.actionPerformed(null);

		convert(src, dst);
		// The destination now exists, so the overwrite prompt comes first; the progress dialog of
		// this run must then show its Progress text.
		showing(DialogConfirm.class).okButton_actionPerformed(null);
		assertTrue(showing(DialogProgress.class).getMessage().startsWith("Progress "));
		answer(Res.getLocalizedString("Completed"));
		assertEquals(files + 1, dst.list().length);
	}

	@Test
	public void chosenFontIsUsed() throws Exception {
		Thread th = press(() -> frame.buttonFont_actionPerformed(null));
		DialogFontChooser chooser = showing(DialogFontChooser.class);
		// The chooser's option panel holds the font panel as its first component.
		DialogFontChooser.PanelFontChoose panel =
			(DialogFontChooser.PanelFontChoose) chooser.optionPanel.getComponent(0);
		panel.setFontName("Dialog");
		panel.setFontSize(14);
		panel.setFontStyle(Font.BOLD);
		chooser.okButton_actionPerformed(null);
		th.join();

		// The frame keeps the chosen font and shows it as name, size and style.
		assertEquals(new Font("Dialog", Font.BOLD, 14), frame.getImageFont());
		assertEquals("Dialog, 14, Bold", frame.textFieldFont.getText());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		Thread th = press(() -> frame.menuItemAbout_actionPerformed(null));
		DialogAbout about = showing(DialogAbout.class);
		assertTrue(about.getMessage(), about.getMessage().startsWith("mailmask version " + Application.version));
		about.actionPerformed(null);
		th.join();
	}
}

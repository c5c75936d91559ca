/*
 * Builds the main window in a fresh folder that has no settings file and no lib/mode.txt, and
 * checks that the font, alignment, JavaScript and image-type fields show their defaults.
 */
package com.briteria.mailmask.awt;

import static org.junit.Assert.assertEquals;

import com.briteria.mailmask.AppProperty;
import com.briteria.mailmask.Application;
import com.briteria.mailmask.WorkFolder;

import java.io.File;

import org.junit.Test;

public class FirstStartTest {

	@Test
	public void windowShowsTheDefaultsWithoutASettingsFile() throws Exception {
		// A fresh install whose lib/mode.txt is missing too.
		new File(WorkFolder.create(), "lib/mode.txt").delete();
		FrameConvert frame = new FrameConvert(new Application());

		assertEquals("Dialog, 12, Plain", frame.getFontExpression(frame.getImageFont()));
		assertEquals("Dialog, 12, Plain", frame.textFieldFont.getText());
		assertEquals("middle", frame.textFieldAlignment.getText());
		assertEquals("true", frame.choiceJavaScript.getSelectedItem());
		assertEquals("PNG", frame.choiceImageFileType.getSelectedItem());
		// Building the window alone puts the default frame geometry and the platform into the
		// settings.
		assertEquals("320,220,0,0", AppProperty.get("MainFrame"));
		assertEquals(AppProperty.OS_PUREJAVA, AppProperty.get(AppProperty.PREF_PLATFORM));
		frame.dispose();
	}
}

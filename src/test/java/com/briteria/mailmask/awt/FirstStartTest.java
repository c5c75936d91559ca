package com.briteria.mailmask.awt;

import static org.junit.Assert.assertEquals;

import com.briteria.mailmask.AppProperty;
import com.briteria.mailmask.Application;
import com.briteria.mailmask.WorkFolder;

import org.junit.Test;

public class FirstStartTest {

	@Test
	public void windowShowsTheDefaultsWithoutASettingsFile() throws Exception {
		WorkFolder.create();
		FrameConvert frame = new FrameConvert(new Application());

		assertEquals("Dialog, 12, Plain", frame.getFontExpression(frame.getImageFont()));
		assertEquals("Dialog, 12, Plain", frame.textField1.getText());
		assertEquals("middle", frame.textFieldAlignment.getText());
		assertEquals("true", frame.choiceJavaScript.getSelectedItem());
		assertEquals("PNG", frame.choice1.getSelectedItem());
		assertEquals("320,220,0,0", AppProperty.get("MainFrame"));
		frame.dispose();
	}
}

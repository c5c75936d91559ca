/*
 * Checks the settings store in a fresh working folder: which keys the preference dialog's single
 * page lists, and that saving writes a Properties text file whose values, escapes included, load
 * back unchanged.
 */
package com.briteria.mailmask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briteria.sol1.awt.DimAndPoint;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppPropertyTest {

	@BeforeClass
	public static void workFolder() throws Exception {
		WorkFolder.create();
	}

	@Test
	public void preferenceEntryHoldsTheGeneralPageOnly() {
		Hashtable entry = AppProperty.getPreferenceEntry();

		// The entry maps each page tag to a Vector of setting keys, and the keys are compared as
		// sets, so their order in the Vector does not matter.
		assertEquals(Collections.singleton("PREF_General"), entry.keySet());
		assertEquals(new HashSet(Arrays.asList(AppProperty.PREF_LOCALE, AppProperty.PREF_BROWSER,
				AppProperty.PREF_LOOKFEEL, AppProperty.PREF_OKCANCEL)),
			new HashSet((Vector) entry.get("PREF_General")));
	}

	@Test
	public void savedSettingsReadBackEqual() throws Exception {
		// A key present only in the settings file must survive save(), and the factory reset
		// afterwards clears that state before the second half of the test.
		WorkFolder.write(AppProperty.getPropertyFile(), "DstImageDir=/kept\n");
		AppProperty.save();
		assertEquals("/kept", AppProperty.load(AppProperty.getPropertyFile()).get("DstImageDir"));
		AppProperty.revert2FactorySetting();

		String frame = new DimAndPoint(new Dimension(400, 300), new Point(10, 20)).toString();
		AppProperty.put("MainFrame", frame);
		AppProperty.put(AppProperty.PREF_SRCDIRECTORY, "/home/zo\u00eb/site");
		AppProperty.put(AppProperty.PREF_DSTDIRECTORY, "C:\\site\\out");
		AppProperty.put(AppProperty.PREF_FONTSIZE, "14");
		AppProperty.save();

		String text = WorkFolder.read(AppProperty.getPropertyFile());
		assertTrue(text, text.startsWith("#"));
		// Properties writes the non-ASCII letter as a Unicode escape with upper-case hex and
		// doubles each backslash, so the saved text stays ASCII.
		assertTrue(text, text.contains("\nSrcDirectory=/home/zo\\u00EB/site\n"));
		assertTrue(text, text.contains("\nDstDirectory=C:\\\\site\\\\out\n"));
		Properties back = AppProperty.load(AppProperty.getPropertyFile());
		assertEquals(frame, back.get("MainFrame"));
		assertEquals("/home/zo\u00eb/site", back.get("SrcDirectory"));
		assertEquals("C:\\site\\out", back.get("DstDirectory"));
		assertEquals("14", back.get("FontSize"));
		// Platform was never put by this test, yet the saved file carries PUREJAVA for it.
		assertEquals("PUREJAVA", back.get("Platform"));
	}
}

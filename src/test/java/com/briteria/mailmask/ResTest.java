/*
 * Looks up texts by key for Japanese and English; a key with no text comes back as the key itself
 * followed by (Unlocalized).
 */
package com.briteria.mailmask;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ResTest {

	@Test
	public void japaneseTextsAndUnknownKeys() {
		assertEquals("\u30b3\u30f3\u30d0\u30fc\u30c8", Res.getLocalizedString("Convert", Locale.JAPANESE));
		assertEquals("\u51e6\u7406\u3092\u4e2d\u65ad\u3057\u307e\u3057\u305f\u3002",
			Res.getLocalizedString("Suspended", Locale.JAPANESE));
		assertEquals("Conversion suspended.", Res.getLocalizedString("Suspended", Locale.ENGLISH));
		assertEquals("Nothing(Unlocalized)", Res.getLocalizedString("Nothing", Locale.JAPANESE));
	}
}

/*
 * Supplies the program's UI strings. The English text is in the contents table here, and the
 * static helpers look keys up in a bundle chosen by locale, so locale subclasses can supply other
 * languages. A missing key returns the key itself with an "(Unlocalized)" suffix rather than
 * throwing.
 */
package com.briteria.mailmask;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res extends ListResourceBundle {
	/**
	 * Loaded once when the class initialises, for the default locale at that moment; it keeps that
	 * locale until loadResource runs.
	 */
	private static ResourceBundle resource =
	    ResourceBundle.getBundle("com.briteria.mailmask.Res", Locale.getDefault());

	public static String getLocalizedString(String id) {
		String result;
		try {
			result = resource.getString(id);
		}
		catch(Exception ex) {
			// Any failure, not only a missing key, is printed and then turned into the marked
			// fallback, so the caller still gets a string.
			ex.printStackTrace();
			result = id + "(Unlocalized)";
		}
		return result;
	}


	public static String getLocalizedString(String id, Locale locale) {
		Locale reserve = Locale.getDefault();
		// The default locale is swapped in before getBundle so that its fallback chain is built
		// from the requested locale instead of the old default. It is put back afterwards, and the
		// shared resource field is left unchanged.
		Locale.setDefault(locale);
		ResourceBundle temp = ResourceBundle.getBundle("com.briteria.mailmask.Res",
		        Locale.getDefault());


		System.out.println(temp.getClass().getName());

		String result;
		try {
			result = temp.getString(id);
		}
		catch(MissingResourceException ex) {
			result = id + "(Unlocalized)";
		}
		Locale.setDefault(reserve);
		return result;
	}



/**
 * 現在のデフォルトロケールでresourceを読み込み直す。
 */
	public static void loadResource() {
		resource =
		    ResourceBundle.getBundle("com.briteria.mailmask.Res", Locale.getDefault());
	}

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys here must match those in each locale subclass. The final empty pair maps the empty key
	 * to an empty string.
	 */
	static final Object[][] contents = new String[][] {

		    {"Progress", "Progress "},
		{"OK", "OK"},
		{"Cancel", "Cancel"},
		    {"single HTML file", "single HTML file"},
		    {"src directory", "src directory"},
		    {"File", "File"},
		    {"Exit", "Exit"},
		    {"Help", "Help"},
		    {"About...", "About..."},
		    {"dst directory", "dst directory"},
		    {"image file type", "image file type"},
		    {"Convert", "Convert"},
		    {"image directory", "image directory"},
		    {"font", "font"},
		    {"image alignment", "image alignment"},
		    {"Completed", "Completed"},
		    {"InvalidSrc", "File or directory you specified as source does not exist."},
		    {"DstDirectoryisFile", "Destination directory is file."},
		    {"imgDirIsFile", "Image directory is file."},
		    {"WarningOverwrite", "Destination directory already exists.  Continue?"},
		    {"WARNING", "WARNING"},
		    {"OverwriteSrc", "You are going to overwrite the source html file(s). Continue?"},
		    {"SupportJavaScript", "Support JavaScript"},
		    {"Suspended", "Conversion suspended."},

		{"", ""}
	};

}

/*
 * Copies one file to its destination, and for HTML pages rewrites the text on the way so that
 * e-mail addresses are replaced by generated images or by JavaScript calls. copy picks the path by
 * extension, and copyHTMLFile streams the page through convert, which splits it into tag chunks
 * for processTagText and plain-text chunks for processNormalText. Those two share state:
 * colorStack follows font colors through the tags so that plain-text images match the surrounding
 * color, and emailList4JavaScript collects addresses during convert. That list must be complete
 * before putJavaScriptCode writes one function per address at the end.
 */
package com.briteria.mailmask;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

public class CopyFile {

	private String srcFile;
	private String dstFile;
	private String imgDir;
	private String imgFormat;
	/**
	 * Folder prefix from the destination page to imgDir, ending in '/' or empty; it goes before
	 * each image file name in the links written.
	 */
	private String relativePath;
	private Font font;
	private String alignment;

	/**
	 * Addresses replaced inside tags during one copy, in order; an address's position is the
	 * number in its mailmask function name.
	 */
	private Vector emailList4JavaScript;
	private ColorStack colorStack;

	/**
	 * Platform separators, read once: fileSeparator splits paths, and lineSeparator ends each line
	 * of the added script.
	 */
	private static String fileSeparator = System.getProperty("file.separator");
	private static String lineSeparator = System.getProperty("line.separator");

	public CopyFile(
		String srcfile,
		String dstfile,
		String imgdir,
		String imgformat,
		Font f,
		String alignment) {
		this.srcFile = srcfile;
		this.dstFile = dstfile;
		this.imgDir = imgdir;
		this.imgFormat = imgformat;
		// Worked out once here because every image link written for this page uses the same
		// prefix.
		this.relativePath = getRelativePath(this.imgDir, this.dstFile);
		this.font = f;
		this.alignment = alignment;
		this.colorStack = new ColorStack();
		this.emailList4JavaScript = new Vector();
	}

	public void copy() throws IOException {
		File dst = new File(this.dstFile);
		// Missing parent folders are made first so that the writers below can create the file.
		File directory = new File(dst.getParent());
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// (1) Normal file
		String upper = this.srcFile.toUpperCase();
		// The test runs on an upper-cased copy, so "Index.Htm" also takes the HTML path; every
		// other file is copied byte for byte.
		if (!upper.endsWith(".HTML") && !upper.endsWith(".HTM")) {
			// Normal file
			copyNormalFile();
			return;
		}

		// (2) HTML File
		this.copyHTMLFile();
	}

	private void copyNormalFile() throws IOException {
		// Copying a file onto itself is skipped, since deleting dst below would then delete the
		// source.
		if (srcFile.equals(dstFile)) {
			return;
		}

		File dst = new File(dstFile);
		if (dst.exists()) {
			dst.delete();
		}
		BufferedInputStream in =
			new BufferedInputStream(new FileInputStream(this.srcFile));
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(this.dstFile));

			int ch = 0;
			while ((ch = in.read()) != -1) {
				out.write(ch);
			}
			out.flush();
		} finally {
			// Both streams are closed even if the copy fails; out is still null if opening the
			// destination threw.
			in.close();
			if (out != null) out.close();
		}
	}

	private void copyHTMLFile() throws IOException {
		// src file and dst file must be different file
		if (srcFile.equals(dstFile)) {
			// Since dst is deleted before reading starts, a page copied onto itself is first
			// copied to a temporary file, and reading starts from there.
			srcFile = createTempFile(srcFile);
		}

		File dst = new File(this.dstFile);
		if (dst.exists()) {
			dst.delete();
		}
		BufferedReader reader = new BufferedReader(new FileReader(srcFile));
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(dstFile));

			// Read from src while writing to dst
			convert(reader, writer);

			// Put JavaScript
			if (AppProperty.get(AppProperty.PREF_SUPPORTJAVASCRIPT).equals("true")) {
				// Must come after convert: the address list and the mailmaskN names written into
				// the tags are only complete once the whole page has been read.
				putJavaScriptCode(writer);
			}

			writer.flush();
		} finally {
			// close files
			reader.close();
			if (writer != null) writer.close();
		}

	}

	private void putJavaScriptCode(Writer writer) throws IOException {
		// Put JavaScript at the end of the file
		writer.write(lineSeparator);
		writer.write("<!--" + lineSeparator);
		writer.write(
			"This script was generated automatically by mailmask version " + Application.version
				+ lineSeparator);
		writer.write(
			"http://www.software-vendor.example/mailmask/ " + lineSeparator);
		writer.write("-->" + lineSeparator);
		writer.write("<script language=javascript>" + lineSeparator);

		// Function i belongs to the i-th address added to the list, matching the
		// JavaScript:mailmaskN() link that processTagText wrote for it.
		for (int i = 0; i < this.emailList4JavaScript.size(); i++) {
			String email = (String) this.emailList4JavaScript.elementAt(i);

			// 이메일 주소를 모두 16진수로 인코딩해서 링크를 만든다.
			String hexCode = convert2Hex("mailto:" + email);
			writer.write(
				"function mailmask" + i + "(){" + lineSeparator);
			writer.write(
				"var line=unescape(\"" + hexCode + "\");"+ lineSeparator);
			writer.write(
				"var mailmask= line;" + lineSeparator);
			writer.write(
				"window.location=mailmask;" + lineSeparator);
			writer.write(
				"}" + lineSeparator);

		}
		writer.write("</script>" + lineSeparator);
	}

	/**
	 * Writes each character as '%' plus its hex code, the form unescape reads back: "ma" gives
	 * "%6d%61". A null input gives the text "null".
	 */
	private String convert2Hex(String s) {
		if (s == null) return "null";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			sb.append("%" + Integer.toHexString(ch));
		}
		return sb.toString();
	}

	private String createTempFile(String srcFile) throws IOException {
		// The copy always goes to a.tmp in the user's home folder, replacing any earlier one; the
		// returned absolute path becomes the new srcFile.
		File tempFile = new File(System.getProperty("user.home"), "a.tmp");
		if (tempFile.exists()) {
			tempFile.delete();
		}
		BufferedReader reader = new BufferedReader(new FileReader(srcFile));
		BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
		int ch;
		while ((ch = reader.read()) != -1) {
			writer.write(ch);
		}
		reader.close();
		writer.flush();
		writer.close();
		return tempFile.getAbsolutePath();
	}

	/**
	 * Splits the input into tag text and plain text. A '>' inside double quotes does not end a
	 * tag. Each chunk is handled and written when the next '<' or the closing '>' is read, the last
	 * one at the end of the input.
	 */
	private void convert(Reader reader, Writer writer) throws IOException {
		// buffer holds the chunk being read: either a tag including its '<', or the text since the
		// last tag.
		StringBuffer buffer = new StringBuffer();
		boolean inTag = false;
		boolean inQuote = false;
		int ch;
		while ((ch = reader.read()) != -1) {
			if (inTag) {
				buffer.append((char) ch);
				// Inside quotes every character, '>' included, is only kept.
				if (inQuote) {
					if (ch == '\"') {
						inQuote = false;
					}
				} else {
					if (ch == '\"') {
						inQuote = true;
					} else if (ch == '>') {
						inTag = false;

						String converted = processTagText(buffer.toString());
						writer.write(converted);
						buffer = new StringBuffer();

					}
				}

			} else {

				if (ch == '<') {
					inTag = true;

					// process buffer
					String converted = processNormalText(buffer.toString());
					writer.write(converted);
					// The '<' opens the next tag chunk rather than ending the text chunk.
					buffer = new StringBuffer("<");

				} else {
					buffer.append((char) ch);
				}

			}
		}
		// Whatever is left is written as plain text, including a tag still open at the end of the
		// input.
		writer.write(processNormalText(buffer.toString()));
	}

	private String processTagText(String buffer) throws IOException {
		try {
			PatternCompiler compiler = new Perl5Compiler();
			// The six hex digits after color="# are read as pairs, so "#FF8000" gives red 255,
			// green 128, blue 0. Any other color value is handled as a font tag without a color.
			Pattern pattern =
				compiler.compile("font.+color.*=\"#([0-9a-f]{6})",
					Perl5Compiler.CASE_INSENSITIVE_MASK);
			Perl5Matcher matcher = new Perl5Matcher();

			// contains looks for the pattern anywhere in the tag, so upper-case and lower-case
			// font tags both match.
			if (matcher.contains(buffer, pattern)) {
				MatchResult result = matcher.getMatch();

				String g1 = result.group(1);
				int red = Integer.parseInt(g1.substring(0, 2), 16);
				int green = Integer.parseInt(g1.substring(2, 4), 16);
				int blue = Integer.parseInt(g1.substring(4, 6), 16);
				RGBColor newColor = new RGBColor(red, green, blue);
				this.colorStack.setCurrent(newColor);

			} else if (buffer.startsWith("<font") || buffer.startsWith("<FONT")) {
				// other tags are font start tag
				this.colorStack.setCurrent(this.colorStack.getCurrent());
			}

		} catch (MalformedPatternException ex) {
			ex.printStackTrace();
		}

		// Only a closing tag written exactly as "</font>", in any letter case, calls popCurrent;
		// "</font >" with a space does not.
		if (buffer.equalsIgnoreCase("</FONT>")) {
			this.colorStack.popCurrent();
		}

		// 이 이후는 MAILTO일 경우만 처리
		if (buffer.indexOf("@") == -1) {
			return buffer;
		}

		try {
			PatternCompiler compiler = new Perl5Compiler();
			Pattern pattern =
				compiler.compile(
					"mailto:([\\w\\.\\-]+\\@[\\w\\.\\-]+\\.[a-zA-Z]{2,3})",
					Perl5Compiler.CASE_INSENSITIVE_MASK);
			Perl5Matcher matcher = new Perl5Matcher();

			// Only the first mailto address in a tag is replaced.
			if (matcher.contains(buffer, pattern)) {
				MatchResult result = matcher.getMatch();
				String match = result.toString();

				//match 된 Image file 구하기
				String address = result.group(1);
				// The image here is drawn in black, not in the current font color, and it is made
				// even when the JavaScript branch is taken.
				String fileName =
					getImageFile(
						address,
						new RGBColor(0, 0, 0),
						this.font,
						this.imgFormat);

				if (AppProperty
					.get(AppProperty.PREF_SUPPORTJAVASCRIPT)
					.equals("true")) {
					int index = this.emailList4JavaScript.size();
					buffer =
						replaceString(
							buffer,
							match,
							"JavaScript:mailmask" + index + "()");
					this.emailList4JavaScript.addElement(address);
				} else {
					// Without script support the mailto link points straight at the image file,
					// such as "../pics/" plus its name.
					buffer =
						replaceString(
							buffer,
							match,
							this.relativePath + fileName);
				}

			}
		} catch (MalformedPatternException ex) {
			ex.printStackTrace();
		}

		return buffer;
	}

	/**
	 * Replaces each address in a text chunk with an image drawn in the current font color.
	 */
	private String processNormalText(String buffer) throws IOException {

		//이메일이 없다면 처리할 것이 없다.
		if (buffer.indexOf("@") == -1) {
			// Text without '@' cannot hold an address, so it is returned untouched and the pattern
			// work is skipped.
			return buffer;
		}

		try {
			PatternCompiler compiler = new Perl5Compiler();
			Pattern pattern =
				compiler.compile(
					"([\\w\\.\\-]+\\@[\\w\\.\\-]+\\.[a-zA-Z]{2,3})",
					Perl5Compiler.CASE_INSENSITIVE_MASK);

			Perl5Matcher matcher = new Perl5Matcher();
			// Matches are taken from the chunk as read; each replaces the first of its text still
			// left in buffer.
			PatternMatcherInput input = new PatternMatcherInput(buffer);
			while (matcher.contains(input, pattern)) {
				MatchResult result = matcher.getMatch();
				String match = result.toString();

				//match 된 Image file 구하기
				String address = result.group(1);
				// Images in plain text take colorStack's current color, so they match the text
				// around them.
				String fileName =
					getImageFile(
						address,
						this.colorStack.getCurrent(),
						this.font,
						this.imgFormat);

				//buffer 안의 match 에 해당하는 address 를 대체 텍스트로 교체한다.
				buffer =
					replaceString(
						buffer,
						match,
						"<img src = \""
							+ this.relativePath
							+ fileName
							+ "\" align="
							+ this.alignment
							+ ">");
			}

		} catch (MalformedPatternException ex) {
			ex.printStackTrace();
			System.out.println(buffer);
		}

		return buffer;
	}

	/** Image File이 없으면 Image File을 만들고 파일 이름을 반환한다. */
	private String getImageFile(
		String address,
		RGBColor c,
		Font font,
		String format)
		throws IOException {
		// The name is built from color, font size, address and format, so an image already on disk
		// for the same values is reused rather than drawn again.
		String fileName = getImageFileName(address, c, font.getSize(), format);
		File f = new File(this.imgDir, fileName);
		// 이미지 파일이 없다면...
		if (!f.exists()) {
			ImageFileCreator creator =
				new ImageFileCreator(f, address, c, font, format);
			creator.create();
		}
		return fileName;
	}

	private String replaceString(
		String src,
		String target,
		String replaced) {
		String dst;
		// Only the first occurrence of target is replaced.
		int index = src.indexOf(target);
		dst =
			src.substring(0, index)
				+ replaced
				+ src.substring(index + target.length(), src.length());
		return dst;
	}

	private String getRelativePath(String imagePath, String srcPath) {
		// srcPath is the destination page; cutting at its last separator leaves the page's folder.
		srcPath = srcPath.substring(0, srcPath.lastIndexOf(fileSeparator));

		// get common path
		int commonLength = -1;
		for (int i = 0; i < srcPath.length() && i < imagePath.length() && commonLength == -1; i++) {
			int c = srcPath.charAt(i);
			int c2 = imagePath.charAt(i);
			if (c != c2) {
				commonLength = i;
			}
		}

		// If one path is a prefix of the other, the shared length is the length of the shorter
		// one.
		if (commonLength == -1)
			commonLength = Math.min(srcPath.length(), imagePath.length());
		// The common part ends at a folder boundary: "/site/pages" and "/site/pics" share "/site/",
		// not "/site/p".
		if (!(isPathEnd(srcPath, commonLength) && isPathEnd(imagePath, commonLength))) {
			// Backs up to just past the last separator before the difference: "/site/pages" and
			// "/site/pics" differ at 7, the last '/' before that is at 5, so commonLength becomes
			// 6.
			commonLength = srcPath.lastIndexOf(fileSeparator, commonLength - 1) + 1;
		}

		// get image directory
		String diffImage =
			imagePath.substring(commonLength, imagePath.length());
		String diffSrc = srcPath.substring(commonLength, srcPath.length());

		// if path starts with fileSeparator, ignore the fileSeparator
		if (diffImage.startsWith(fileSeparator)) {
			diffImage = diffImage.substring(1, diffImage.length());
		}
		if (diffSrc.startsWith(fileSeparator)) {
			diffSrc = diffSrc.substring(1, diffSrc.length());
		}

		String relativeDirectory = "";
		// One "../" for each folder the page sits below the shared part: "pages" gives one, and
		// "a/b" gives two.
		if (diffSrc.length() > 0) {
			int depth = countCharacter(fileSeparator, diffSrc);
			for (int i = 0; i < depth; i++) {
				relativeDirectory += "../";
			}
		}
		if (diffImage.length() > 0) {
			// Separators become '/' so that the result works as a URL path on any platform, giving
			// "../pics" in the example above.
			relativeDirectory += diffImage.replace(fileSeparator.charAt(0), '/');
		}

		// The trailing '/' lets a file name be appended directly, as in "../pics/"; when page and
		// images share a folder, the result stays empty.
		if (relativeDirectory.length() > 0) {
			char lastChar = relativeDirectory.charAt(relativeDirectory.length() - 1);
			if(lastChar != '/') {
				relativeDirectory += "/";
			}
		}
		
		return relativeDirectory;
	}

	/**
	 * True where path ends at index or has a file separator there.
	 */
	private boolean isPathEnd(String path, int index) {
		return index == path.length() || path.startsWith(fileSeparator, index);
	}

	private int countCharacter(String character, String body) {
		boolean finished = false;

		int sp = 0;
		// count starts at 1, so the result is the number of path parts, one more than the
		// separators found: "a/b" gives 2.
		int count = 1;

		while (!finished) {
			int index = body.indexOf(character, sp);
			if (index != -1) {
				sp = index + 1;
				count++;
			} else {
				finished = true;
			}
		}
		return count;

	}

	private String getImageFileName(
		String address,
		RGBColor c,
		int fontSize,
		String format) {
		// Each channel is two hex digits, so (255, 128, 0) at size 12 gives a name starting
		// "ff800012", followed by the address part, a dot and the format.
		String colorPart =
			toHex(c.getRed(), 2) + toHex(c.getGreen(), 2) + toHex(c.getBlue(), 2);

		//이메일 주소는 보호한다.
		String protectedBody = getProtectedFileName(address);
		String fileName =
			colorPart + fontSize + protectedBody + "." + format;
		return fileName;
	}

	private String getProtectedFileName(String address) {
		// cm is a running sum of the character codes, kept in 1..256, so it depends on every
		// character of the address.
		int cm = 1;
		for (int i = 0; i < address.length(); i++) {
			cm += address.charAt(i);
			cm = cm % 256 + 1;
		}

		String pass = "";
		// pass is cm in hex repeated 50 times; each address character is XORed with the pass
		// character at the same position and written in hex without padding. For "ab", cm goes to
		// 99 and then 198 ("c6"); 'a'^'c' gives "2" and 'b'^'6' gives "54", so the part is "254".
		for (int i = 0; i < 50; i++) {
			pass += Integer.toHexString(cm);
		}

		String encrypted = "";
		for (int i = 0; i < address.length(); i++) {
			int p2 = address.charAt(i) ^ pass.charAt(i);
			encrypted += Integer.toHexString(p2);
		}

		return encrypted;
	}

	private String toHex(int value, int width) {
		// Pads on the left only: toHex(8, 2) gives "08", and longer values are kept whole.
		String hex = Integer.toHexString(value);
		while (hex.length() < width) {
			hex = "0" + hex;
		}
		return hex;
	}
}

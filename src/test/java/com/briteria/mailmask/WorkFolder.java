package com.briteria.mailmask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A fresh working folder for the program (user.dir) holding the shipped lib/mode.txt, so that no
 * test reads or writes the project's own settings file.
 */
public class WorkFolder {

	public static File create() throws IOException {
		File dir = Files.createTempDirectory("mailmask").toFile();
		File lib = new File(dir, "lib");
		lib.mkdirs();
		Files.copy(new File("lib/mode.txt").toPath(), new File(lib, "mode.txt").toPath());
		System.setProperty("user.dir", dir.getPath());
		return dir;
	}

	public static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}
}

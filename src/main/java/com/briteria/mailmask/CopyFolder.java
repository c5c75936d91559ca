/*
 * Walks a source folder tree, mirroring it under the destination and handing each file to CopyFile
 * with the same image settings. Each subfolder gets a new CopyFolder for the matching destination
 * path, and its total is added to the parent's count. When copy is false, nothing is created or
 * copied; the walk only counts entries and reports progress once per folder.
 */
package com.briteria.mailmask;

import java.awt.Font;
import java.io.File;
import java.io.IOException;

public class CopyFolder {
	private FileCopyThread th;
	private String srcDir;
	private String dstDir;
	private String imgDir;
	private String imgFormat;
	private Font font;
	private String alignment;

	private boolean copy;
	private int fileCount;

	public CopyFolder(
		FileCopyThread th,
		String srcdir,
		String dstdir,
		String imgdir,
		String imgformat,
		Font f,
		String alignment,
		boolean copy) {
		this.th = th;
		this.srcDir = srcdir;
		this.dstDir = dstdir;
		this.imgDir = imgdir;
		this.imgFormat = imgformat;
		this.font = f;
		this.alignment = alignment;
		this.fileCount = 0;
		this.copy = copy;
	}

	public void copyFolder() throws IOException {

		File srcFolder = new File(this.srcDir);
		File dstFolder = new File(this.dstDir);

		if (copy) {
			dstFolder.mkdirs();
		}

		if (th != null) th.setProgress();

		String[] lists = srcFolder.list();
		// The count starts with every entry here, folders included, then adds each subfolder's
		// total: two files plus one folder holding three files give 6.
		this.fileCount = lists.length;
		for (int i = 0; i < lists.length; i++) {
			File srcFile = new File(srcFolder.getAbsolutePath(), lists[i]);
			File dstFile = new File(dstFolder.getAbsolutePath(), lists[i]);

			// (1)폴더인 경우 CopyFolder 를 재귀호출 한다.
			if (srcFile.isDirectory()) {
				CopyFolder copyFolder =
					new CopyFolder(
						th,
						srcFile.getAbsolutePath(),
						dstFile.getAbsolutePath(),
						this.imgDir,
						this.imgFormat,
						this.font,
						this.alignment,
						this.copy);

				copyFolder.copyFolder();
				this.fileCount += copyFolder.getFileCount();

			}
			// (2)파일인 경우 CopyFile 객체를 생성해서 카피를 한다.
			else {
				if (copy) {
					CopyFile copyFile =
						new CopyFile(
							srcFile.getAbsolutePath(),
							dstFile.getAbsolutePath(),
							this.imgDir,
							this.imgFormat,
							this.font,
							this.alignment);
					copyFile.copy();

					if (th != null) th.setProgress();

				}
			}
		}

	}

	public int getFileCount() {
		return this.fileCount;
	}
}

/*
 * Runs a file or folder copy on its own thread and reports to an owner. run hands a folder to
 * CopyFolder or a single file to CopyFile, stores any exception instead of letting it end the
 * thread, and always finishes with owner.endFileCopy, which gets null on success. CopyFolder calls
 * setProgress on this object as it works.
 */
package com.briteria.mailmask;

import java.awt.Font;
import java.io.File;

public class FileCopyThread extends Thread {
	private String src;
	private String dst;
	private String imgDirectory;
	private String imgFormat;
	private Font font;
	private String alignment;
	private int fileCount;
	private boolean copy;

	private FileCopyThreadOwner owner;
	private Exception exception;
	private int maxCount;

	public FileCopyThread(
		FileCopyThreadOwner owner,
		String srcLocation,
		String dstdir,
		String imgdir,
		String imgformat,
		Font f,
		String alignment,
		boolean copy,
		int maxCount) {
		this.owner = owner;
		this.src = srcLocation;
		this.dst = dstdir;
		this.imgDirectory = imgdir;
		this.imgFormat = imgformat;
		this.font = f;
		this.alignment = alignment;
		this.copy = copy;
		this.maxCount = maxCount;
		// Priority 4 is one below Thread.NORM_PRIORITY.
		this.setPriority(4);

		this.exception = null;
	}

	public void setProgress() {
		// Counts each call and reports the running count against the maxCount that the caller
		// supplied.
		if (this.owner != null) this.owner.setProgress(++fileCount, maxCount);
	}

	public void run() {
		try {
			File srcFile = new File(this.src);

			if (srcFile.isDirectory()) {
				CopyFolder copyFolder =
					new CopyFolder(
						this,
						this.src,
						this.dst,
						this.imgDirectory,
						this.imgFormat,
						this.font,
						this.alignment,
						this.copy);

				copyFolder.copyFolder();
				// Replaces the progress count with the entry total from the walk.
				this.fileCount = copyFolder.getFileCount();
			} else {
				File dstFile = new File(dst, srcFile.getName());
				CopyFile copyFile =
					new CopyFile(
						this.src,
						dstFile.getAbsolutePath(),
						this.imgDirectory,
						this.imgFormat,
						this.font,
						this.alignment);
				copyFile.copy();
				this.fileCount = 1;

				if (this.owner != null) this.owner.setProgress(1, 1);
			}

		} catch (Exception ex) {
			this.exception = ex;
		}

		// end
		if (this.owner != null) this.owner.endFileCopy(this.exception);
	}

	public Exception getException() {
		return this.exception;
	}

	public int getFileCount() {
		// Reports one more than the count that run recorded.
		return this.fileCount + 1;
	}
}

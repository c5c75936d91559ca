/*
 * Callbacks for copy progress, then one last call with any failure.
 */
package com.briteria.mailmask;

public interface FileCopyThreadOwner {
	public void setProgress(int currentValue, int maxValue);
	public void endFileCopy(Exception exception);
}

/*
 * Progress dialog for FrameConvert whose single button is relabelled Cancel. Pressing it runs
 * DialogOK's usual handling, then asks the owning frame to suspend the copy.
 */
package com.briteria.mailmask.awt;

import com.briteria.mailmask.Res;
import com.briteria.sol1.awt.DialogOK;

import java.awt.event.ActionEvent;

/**
 * 実行中の表示ダイアログ。
 */
public class DialogProgress extends DialogOK {
	public DialogProgress(FrameConvert f) {
		super(f, Res.getLocalizedString("Progress"), Res.getLocalizedString("Progress"),
		      ICON_NO, false, false);
		setOKButtonLabel(Res.getLocalizedString("Cancel"));
	}

	public void actionPerformed(ActionEvent ev) {
		super.actionPerformed(ev);
		((FrameConvert)getParentFrame()).suspendCopy();
	}
}

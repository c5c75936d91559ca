/*
 * A modal OK/Cancel dialog built on DialogGeneric, with two Enter-aware buttons in the right-hand
 * button panel. Each button sets its own flag and hides the dialog, and closing the window counts
 * as cancel. showConfirmDialog creates one, picks the button that gets focus first, blocks in
 * setVisible until the dialog is hidden, then reads isOK and disposes it.
 */
package com.briteria.sol1.awt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

public class DialogConfirm extends DialogGeneric {

	public ButtonAcceptEnter okButton = new ButtonAcceptEnter();
	public ButtonAcceptEnter cancelButton = new ButtonAcceptEnter();

	/**
	 * Both flags start false and each is set only by its button (cancel also by closing the
	 * window); callers read isOK or isCancel after the dialog is hidden.
	 */
	protected boolean ok = false;
	protected boolean cancel = false;

	// constructor
	public DialogConfirm(Frame frame, String title, String message, int icon, boolean beep) {
		this(frame, title, message, icon, true, beep);
	}

	// constructor
	protected DialogConfirm(Frame frame, String title, String message, int icon, boolean modal, boolean beep) {
		this(frame, title, message, icon, null, modal, beep);
	}

	// constructor
	public DialogConfirm(Frame frame, String title, String message, int icon, String imageName, boolean modal, boolean beep) {
		super(frame, title, message, icon, imageName, modal, beep);

		okButton.setLabel("OK");
		cancelButton.setLabel("Cancel");

		Locale locale = Locale.getDefault();
		// When the default locale is Japan or plain Japanese, the Cancel label is replaced with a
		// localized one.
		if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
			cancelButton.setLabel("\u30ad\u30e3\u30f3\u30bb\u30eb");
			}

		buttonPanelEast.add(okButton);
		buttonPanelEast.add(cancelButton);

		okButton.addActionListener(new DialogConfirm_okButton_actionAdapter(this));
		cancelButton.addActionListener(new DialogConfirm_cancelButton_actionAdapter(this));

		pack();
	}

	public void setOKButtonLabel(String label) {
		okButton.setLabel(label);
		// Removing and re-adding both buttons keeps the order OK, then Cancel.
		buttonPanelEast.removeAll();
		buttonPanelEast.add(okButton);
		buttonPanelEast.add(cancelButton);
	}

	public void setCancelButtonLabel(String label) {
		cancelButton.setLabel(label);
		buttonPanelEast.removeAll();
		buttonPanelEast.add(okButton);
		buttonPanelEast.add(cancelButton);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);

		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel = true;
			setVisible(false);
		}
	}

	public boolean isOK() {
		return ok;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void okButton_actionPerformed(ActionEvent e) {
		ok = true;
		setVisible(false);
	}

	public void cancelButton_actionPerformed(ActionEvent e) {
		cancel = true;
		setVisible(false);
	}

	public static boolean showConfirmDialog(Frame f, String title, String message, int icon, boolean beep, boolean defaultOK) {
		DialogConfirm dlog = new DialogConfirm(f, title, message, icon, beep);
		// The focused button is the one that Enter triggers when the dialog opens.
		if (defaultOK)
			dlog.setDefaultFocusComopnent(dlog.okButton);
		else
			dlog.setDefaultFocusComopnent(dlog.cancelButton);
		dlog.setVisible(true);
		// Returns false both for Cancel and for closing the window.
		boolean ok = dlog.isOK();
		dlog.dispose();

		return ok;
	}
}

package com.briteria.sol1.awt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Single-button dialog. The OK button holds default focus, so Enter closes it.
 */
public class DialogOK extends DialogGeneric implements ActionListener {

	/** ok button **/
	protected ButtonAcceptEnter okButton = new ButtonAcceptEnter();	

	private boolean ok;


	/**
	 * constructor spesicified parent frame, title, message and icon
	**/
	public DialogOK(Frame parent, String title, String message, int icon, boolean beep){
		// Always modal.
		this(parent, title, message, icon, MODAL, beep);

		ok = false;
	}

	/**
	 * constructor spesicified parent frame, title, message and icon
	**/
	public DialogOK(Frame parent, String title, String message, int icon, boolean modal, boolean beep){

		super(parent, title, message, icon, modal,beep);

		okButton.setLabel("OK");

		okButton.addActionListener(this);

		// Sits in the center button group, unlike DialogConfirm, which uses the east panel.
		buttonGroupPanel.add(okButton);

		setDefaultFocusComopnent(okButton);

		pack();
	}

	/**
	 * constructor spesicified parent frame, title, message and icon
	**/
	public DialogOK(Frame parent, String title, String message, int icon, String imageName, boolean modal, boolean beep){

		super(parent, title, message, icon, imageName, modal, beep);

		okButton.setLabel("OK");

		okButton.addActionListener(this);

		buttonGroupPanel.add(okButton);

		setDefaultFocusComopnent(okButton);

		pack();
	}

	/**
	 * set ok button label
	**/
	public void setOKButtonLabel(String label) {
		okButton.setLabel(label);

		// Rebuilt so OK stays the only button after a relabel.
		buttonGroupPanel.removeAll();
		buttonGroupPanel.add(okButton);
	}

	/**
	 * handle click ok button event
	**/
	public void actionPerformed(ActionEvent e) {

		// A click or Enter hides the dialog and marks it accepted.
		this.setVisible(false);

		this.ok = true;
	}

	/**
	 * is click ok button
	**/
	public boolean isOK(){
		return ok;
	}

	/**
	 * show ok dialog
	**/
	public static void showOKDialog(Frame f, String title, String message, int icon, boolean beep) {

		// Modal, so setVisible blocks until OK or close; nothing about the choice is returned.
		DialogOK dlog = new DialogOK(f, title, message, icon, beep);

		dlog.setVisible(true);

		dlog.dispose();
	}
}

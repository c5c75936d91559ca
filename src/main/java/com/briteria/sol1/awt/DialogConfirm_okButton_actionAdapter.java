/*
 * Forwards OK-button clicks to the owning DialogConfirm, which sets its ok flag and hides itself.
 */
package com.briteria.sol1.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DialogConfirm_okButton_actionAdapter 
 */
class DialogConfirm_okButton_actionAdapter implements ActionListener {

	DialogConfirm adaptee;

	DialogConfirm_okButton_actionAdapter(DialogConfirm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}

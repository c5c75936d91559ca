/*
 * Forwards Cancel-button clicks to the owning DialogConfirm, which sets its cancel flag and hides
 * itself.
 */
package com.briteria.sol1.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DialogConfirm_cancelButton_actionAdapter  
 */
class DialogConfirm_cancelButton_actionAdapter implements ActionListener {

	DialogConfirm adaptee;

	DialogConfirm_cancelButton_actionAdapter(DialogConfirm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}

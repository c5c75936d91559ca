/*
 * An AWT button that turns an Enter key press into the same action event a click produces, so its
 * action listeners run either way.
 */
package com.briteria.sol1.awt;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ButtonAcceptEnter extends Button implements KeyListener {

	public ButtonAcceptEnter() {
		this("");
		}

	public ButtonAcceptEnter(String label) {
		super(label);

		// The button is its own key listener, so keyPressed sees keys only while this button has
		// focus.
		addKeyListener(this);
		}

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_ENTER) { // fire a virtual action-event on the acceptable button
			dispatchEvent( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()) );
		}
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}
	}

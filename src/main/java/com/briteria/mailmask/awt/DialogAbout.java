package com.briteria.mailmask.awt;

import com.briteria.mailmask.Application;
import com.briteria.sol1.awt.DialogOK;

import java.awt.Frame;

public class DialogAbout extends DialogOK {
	public DialogAbout(Frame f) {
		super(f, "mailmask", "mailmask version " + Application.version + " \n" +
		      "Acme(C) 2000-2001, All rights reserved.\n" +
		      "http://www.acme.example/", ICON_CUSTOM, "logo.gif", true, false);
	}
}

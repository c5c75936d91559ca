/*
 * Shows an error dialog titled ERROR; when an exception is given, its toString text appears in an
 * extra text area and its stack trace is printed.
 */
package com.briteria.sol1.awt;

import java.awt.Frame;
import java.awt.TextArea;

public class DialogError extends DialogOK
{
	TextArea area = new TextArea();

	public DialogError(Frame f, Exception e)
	{
		this(f,"ERROR",e);
	}

	public DialogError(Frame f, String errorMessage, Exception e)
	{
		super(f, "ERROR", errorMessage, DialogGeneric.ICON_ERROR, true);

		if (e!=null){
			optionPanel.add(area);
			area.setText(e.toString());
			e.printStackTrace();
		}

		pack();
	}
}

/*
 * Declares the message and show/hide calls that DialogGeneric implements.
 */
package com.briteria.sol1.awt;

public interface DialogGenericFace {

	public abstract void setMessage(String s);

	public abstract void setVisible(boolean b);

}

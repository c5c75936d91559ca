/*
 * Keeps a current RGBColor, black at first, and a stack of earlier ones, so each setCurrent can be
 * undone by popCurrent.
 */
package com.briteria.mailmask;

import java.util.Stack;

/** 
 *  Saves the color parameters.
 */
public class ColorStack
{
  private Stack stack;
  private RGBColor current;

  public ColorStack() 
  {
    stack = new Stack();
    current = new RGBColor(0, 0, 0);
  }

  public RGBColor getCurrent()
  {
    return current;
  }

  public void setCurrent(RGBColor c)
  {
    stack.push(current);
    current = c;
  }

  public RGBColor popCurrent()
  {
    // Stack.pop throws EmptyStackException when no setCurrent came first.
    current = (RGBColor)stack.pop();
    if(current == null) {
      current = new RGBColor(0, 0, 0);
    }
    return current;
  }
}

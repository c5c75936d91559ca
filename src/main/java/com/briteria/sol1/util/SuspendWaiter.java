package com.briteria.sol1.util;

/**
 * A thread that starts on construction and waits until it is killed.
 */
public class SuspendWaiter extends Thread
{
  /**
   * Construction alone launches the thread.
   */
  public SuspendWaiter()
  {
    start();
  }
  public void run()
  {
    try
    {
      synchronized(this)
      {
        // It blocks on its own monitor until kill() interrupts or notifies it.
        wait();
      }
    }
    catch(InterruptedException ex)
    {
      // Let it die..
      ex.printStackTrace();
    }
  }
  public synchronized void kill()
  {
    // interrupt, not stop, which runtimes after Java 19 refuse.
    interrupt();
    notify();
  }
}

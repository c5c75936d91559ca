/*
 * Starts the program: builds the main window, placed and sized from the saved MainFrame setting,
 * and shows it. When the platform setting is WINDOWS it runs the WindowCloser.exe helper in lib
 * through ShellWin32. The main thread then joins a minimum-priority SuspendWaiter, and endClient
 * tears all this down and exits.
 */
package com.briteria.mailmask;

import com.briteria.mailmask.awt.FrameConvert;
import com.briteria.sol1.awt.DimAndPoint;
import com.briteria.sol1.io.ShellWin32;
import com.briteria.sol1.util.SuspendWaiter;

import java.io.File;

public class Application
{
  public static final String version = "0.3";

  private FrameConvert frame;
  private SuspendWaiter th;

  public static void main(String[] args)
  {
    Application app = new Application();
    app.startGUI();
  }
  
  private void startGUI()
  {
    frame = new FrameConvert(this);

    DimAndPoint dap = new DimAndPoint(AppProperty.get("MainFrame"));
    frame.setLocation(dap.getPoint());
    frame.setSize(dap.getDimension());
    
    frame.setVisible(true);

    String os = AppProperty.get(AppProperty.PREF_PLATFORM);
    // os is never null here, since get falls back to loadDefault, which always stores a platform.
    if(os.equals(AppProperty.OS_WINDOWS)) {
      ShellWin32 shell = new ShellWin32();
      shell.execItemFile("lib\\WindowCloser.exe", "", 0, 0);
    }
    
    th = new SuspendWaiter();
    // Set the priority to 1.
    th.setPriority(Thread.MIN_PRIORITY);
    try {
      th.join();
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }

  public void endClient()
  {
    if(frame != null) {
      frame.dispose();
    }
    // remove temp files
    File temp = new File(System.getProperty("user.home"), "a.tmp");
    if(temp.exists()) {
      temp.delete();
    }
    if(th != null) {
      th.kill();
    }
    System.exit(0);
  }

}

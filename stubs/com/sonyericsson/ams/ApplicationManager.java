/*
 * Stand-in for the phone's application manager API, which is part of the
 * device and can't be had off it.
 */
package com.sonyericsson.ams;

public class ApplicationManager {
  public static ApplicationManager getApplicationManager() {
    return new ApplicationManager();
  }

  public Installer getInstaller(boolean flag) {
    return new Installer();
  }
}

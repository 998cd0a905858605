/*
 * Stand-in for the phone's suite installer: each stream writes a file of that
 * name into the folder "ams.dir" names.
 */
package com.sonyericsson.ams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Installer {
  private final File dir = new File(System.getProperty("ams.dir"));
  private File jad;
  private File jar;

  public OutputStream addJad(String name) throws IOException {
    jad = new File(dir, name);
    return open(jad);
  }

  public OutputStream addJar(String name) throws IOException {
    jar = new File(dir, name);
    return open(jar);
  }

  public void start() {
    System.out.println("Installing suite " + jad.getName() + " ("
        + jad.length() + " bytes), " + jar.getName() + " ("
        + jar.length() + " bytes)");
  }

  private OutputStream open(File file) throws IOException {
    dir.mkdirs();
    return new FileOutputStream(file);
  }
}

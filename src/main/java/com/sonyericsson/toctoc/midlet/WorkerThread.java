/*
 * A background thread that downloads the update's descriptor and archive over HTTP and hands them
 * to the platform Installer. run streams each URL into the output stream the installer supplies
 * for that file, then starts the installation. Any exception while downloading or installing
 * reports unavailability to the MIDlet and stops the thread, and success ends the MIDlet.
 */
package com.sonyericsson.toctoc.midlet;

import com.sonyericsson.ams.ApplicationManager;
import com.sonyericsson.ams.Installer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class WorkerThread extends Thread {
  private Installer installer;
  private TocToc tocToc;

  private static final String JAD_URL =
    "http://upgrades.example/upgrades/se/toctoc.jad";
  private static final String JAR_URL =
    "http://upgrades.example/upgrades/se/toctoc.jar";

  public WorkerThread(TocToc tocToc) {
    this.tocToc = tocToc;
  }

  public void run() {
    try {
      installer =
          ApplicationManager.getApplicationManager().getInstaller(true);

      // The descriptor is fed before the archive, and each call returns only after its stream is
      // fully written and closed.
      feedURL(JAD_URL, installer.addJad("toctoc.jad"));
      feedURL(JAR_URL, installer.addJar("toctoc.jar"));
    } catch (Exception e) {
      tocToc.reportNotAvailable();
      return;
    }

    // Installation is tried only after both files have downloaded without error.
    try {
      installer.start();
    } catch (Exception e) {
      tocToc.reportNotAvailable();
      return;
    }
    tocToc.notifyDestroyed();
  }


  private void feedURL(String url, OutputStream os) throws Exception {
    getFile(url, os);
  }

  private void getFile(String url, OutputStream os) throws Exception {
    HttpConnection httpConn = null;

    try {
      // The connection is read-only and asks for timeout exceptions, so a stalled download throws,
      // and run turns that into a not-available report.
      httpConn = (HttpConnection)Connector.open(url, Connector.READ,
                                                true);
      httpConn.setRequestMethod("GET");
      httpConn.setRequestProperty("User-Agent", "mobile");

      int respCode = httpConn.getResponseCode();
      // Any status other than 200, including a redirect, counts as failure.
      if (respCode != HttpConnection.HTTP_OK) {
        throw new IOException("URL dead");
      }

      feedStream(httpConn.openInputStream(), os);
    } finally {
      if (httpConn != null) {
        httpConn.close();
      }
      // The installer's stream is closed even when the request fails.
      os.close();
    }
  }

  private void feedStream(InputStream is, OutputStream os)
      throws Exception {
    try {
      // This copies in 1024-byte chunks until read returns -1, so a 2500-byte file is written as
      // 1024, 1024 and 452 bytes.
      byte[] buf = new byte[1024];
      int len = -1;

      while ((len = is.read(buf)) != -1) {
        os.write(buf, 0, len);
      }
    } finally {
      if (is != null) {
        is.close();
      }
      if (os != null) {
        os.close();
      }
    }
  }
}

/*
 * Serves a jad and a 5000-byte jar under upgrades/se and runs toc toc in Spanish. A proxy selector
 * holds every HTTP lookup until the test has seen the checking alert and paused and resumed the
 * MIDlet. That way the alert's survival across a pause is tested before any download can finish.
 * The test then checks that both files reach the install folder byte for byte and that the
 * installer printed its line.
 */
package com.sonyericsson.toctoc.midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;

import upgrades.UpgradeServer;

public class UpdateTest {
  @Rule
  public TemporaryFolder served = new TemporaryFolder();

  @Test
  public void updateIsFetchedAndHandedToTheInstaller() throws Exception {
    byte[] jad = "MIDlet-Name: toc toc\n".getBytes();
    byte[] jar = new byte[5000];
    // The fixed seed gives the same jar bytes on every run.
    new Random(1).nextBytes(jar);
    // The files sit at upgrades/se/toctoc.jad and toctoc.jar under the served root, which are the
    // request paths the server answers.
    File dir = served.newFolder("upgrades", "se");
    Files.write(new File(dir, "toctoc.jad").toPath(), jad);
    Files.write(new File(dir, "toctoc.jar").toPath(), jar);

    // holds the downloads until the checking alert has been seen
    Semaphore seen = new Semaphore(0);
    ProxySelector proxies = ProxySelector.getDefault();
    ProxySelector.setDefault(new ProxySelector() {
      public List<Proxy> select(URI uri) {
        seen.acquireUninterruptibly();
        seen.release();
        // Hands off to the previous default, which reads the http.proxyHost and http.proxyPort set
        // by Emulator.
        return proxies.select(uri);
      }

      public void connectFailed(URI uri, SocketAddress sa, IOException e) {
      }
    });

    Emulator emulator = new Emulator("es", "true", UpgradeServer
        .start(0, served.getRoot()).getAddress().getPort());
    Alert checking = emulator.alert("Buscando una versión actualizada");
    // window minimized and restored
    MIDletBridge.getMIDletAccess(emulator.midlet).pauseApp();
    MIDletBridge.getMIDletAccess(emulator.midlet).startApp();
    // The same checking alert must still be shown after the resume.
    assertSame(checking, Display.getDisplay(emulator.midlet).getCurrent());
    seen.release();
    emulator.awaitEnd();
    assertArrayEquals(jad, Files.readAllBytes(
        new File(emulator.installed, "toctoc.jad").toPath()));
    assertArrayEquals(jar, Files.readAllBytes(
        new File(emulator.installed, "toctoc.jar").toPath()));
    // Only the Installer's start prints this line, so it appearing shows the install was started.
    assertTrue(emulator.out.toString().contains("Installing suite"));
  }
}

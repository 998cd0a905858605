/*
 * Runs toc toc inside MicroEmulator for the tests. The constructor sets the locale, the
 * home-network flag, an HTTP proxy on a local port and the install folder, and it captures
 * standard output before it launches the MIDlet. Tests then call alert to wait for a message,
 * chooseOk to press Ok, and awaitEnd to wait until the emulator's launcher is current again. Each
 * wait polls every 100 ms and fails after about 20 seconds.
 */
package com.sonyericsson.toctoc.midlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Main;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.util.MIDletSystemProperties;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/** Starts toc toc in MicroEmulator as the README's start command does. */
class Emulator {
  /**
   * Gathers everything printed after construction, so tests can look for the installer's
   * "Installing suite" line.
   */
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Passed as ams.dir, so the Installer writes the installed jad and jar here.
   */
  final File installed = Files.createTempDirectory("installed").toFile();
  final MIDlet midlet;

  Emulator(String locale, String isOnHomePlmn, int serverPort)
      throws Exception {
    MIDletSystemProperties.setProperty("microedition.locale", locale);
    System.setProperty("com.sonyericsson.net.isonhomeplmn", isOnHomePlmn);
    System.setProperty("http.proxyHost", "localhost");
    // Every HTTP request goes to localhost on serverPort, and a server there answers by the
    // request path alone, whatever host the URL names.
    System.setProperty("http.proxyPort", String.valueOf(serverPort));
    System.setProperty("ams.dir", installed.getPath());
    // Autoflush makes each println reach the buffer at once, so later checks see it.
    System.setOut(new PrintStream(out, true));
    Main.main(new String[] {TocToc.class.getName()});
    midlet = MIDletBridge.getCurrentMIDlet();
  }

  /** The alert on the MIDlet's display, once it shows the given text. */
  Alert alert(String text) throws Exception {
    // Re-reads the display on every poll and matches only the start of the alert's text.
    await(() -> Display.getDisplay(midlet).getCurrent() instanceof Alert
        && ((Alert) Display.getDisplay(midlet).getCurrent()).getString()
            .startsWith(text));
    return (Alert) Display.getDisplay(midlet).getCurrent();
  }

  void chooseOk() {
    // Fires every soft-button command labelled "Ok", and does nothing if there is none.
    for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
      Command command = ((SoftButton) button).getCommand();
      if (command != null && command.getLabel().equals("Ok")) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess()
            .commandAction(command);
      }
    }
  }

  void awaitEnd() throws Exception {
    // Once MicroEmulator's Launcher is the current MIDlet, toc toc has ended.
    await(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
  }

  private static void await(Callable<Boolean> condition) throws Exception {
    // With i counting failed checks, the 201st failure throws, after 200 sleeps of 100 ms.
    for (int i = 0; !condition.call(); i++) {
      if (i == 200) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(100);
    }
  }
}

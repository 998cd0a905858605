/*
 * Points toc toc at a local upgrade server whose folder is empty, so the update request gets a
 * 404. The test checks that the English "no update" alert appears, that Ok ends the MIDlet, and
 * that the installer never ran.
 */
package com.sonyericsson.toctoc.midlet;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import upgrades.UpgradeServer;

public class NotAvailableTest {
  @Rule
  public TemporaryFolder served = new TemporaryFolder();

  @Test
  public void missingUpdateIsReportedAndOkEnds() throws Exception {
    // Port 0 lets the system pick a free port, and that port is then handed to the emulator.
    Emulator emulator = new Emulator("en", "true", UpgradeServer
        .start(0, served.getRoot()).getAddress().getPort());
    emulator.alert("There is no updated version of toc toc available");
    emulator.chooseOk();
    emulator.awaitEnd();
    assertFalse(emulator.out.toString().contains("Installing suite"));
  }
}

/*
 * With the home-network flag "false" and the en-US locale, checks the roaming alert's full text,
 * its title and image, and that Ok ends toc toc.
 */
package com.sonyericsson.toctoc.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class RoamingTest {
  @Test
  public void roamingAlertInEnglishEndsOnOk() throws Exception {
    // No server is started, because this alert must come without any download.
    Emulator emulator = new Emulator("en-US", "false", 0);
    Alert alert = emulator.alert("Sorry! Downloading of the update is only "
        + "available when you are in your home network.");
    assertEquals("toc toc", alert.getTitle());
    assertNotNull(alert.getImage());
    emulator.chooseOk();
    emulator.awaitEnd();
  }
}

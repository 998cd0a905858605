/*
 * A MIDlet that checks whether the phone is on its home network, then either shows a roaming alert
 * or starts a WorkerThread that downloads and installs an update. startApp loads the logo, creates
 * a blank canvas as the base screen and a Locale for message text, then reads a system property to
 * choose the path. Alerts that need acknowledgement carry the shared okCommand, and commandAction
 * ends the MIDlet when it is pressed. The worker thread calls reportNotAvailable on failure and
 * notifyDestroyed after installing.
 */
package com.sonyericsson.toctoc.midlet;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TocToc extends MIDlet implements CommandListener {
    private static final String appName = "toc toc";

    private DummyCanvas rootDisp;
    private WorkerThread workerThread;
    private Command okCommand;
    private Locale locale;

    private Image logo = null;

    /**
     * startApp can run again after a pause, and a non-null canvas shows that setup has already
     * run, so later calls return at once.
     */
    protected void startApp() throws MIDletStateChangeException {
        if (rootDisp != null) {
            return;
        }
        InputStream in = null;
        try {
            in = getClass ().getResourceAsStream ("/logo.png");
            logo = Image.createImage (in);

            in.close ();
        } catch (Exception e) {
            notifyDestroyed ();
        }

        rootDisp = new DummyCanvas (this);
        locale = new Locale ();

        // A single Command instance is shared by every alert, so commandAction can identify it by
        // reference.
        okCommand = new Command ("Ok", Command.OK, 1);
        // "true" when the phone is registered on its home network
        String isOnHomePlmn = System.getProperty
            ("com.sonyericsson.net.isonhomeplmn");

        Display.getDisplay (this).setCurrent (rootDisp);
        // Any value other than exactly "true" counts as roaming, so the download is only tried on
        // the home network.
        if (!isOnHomePlmn.equals ("true")) {
            reportRoaming ();
        } else {
            reportChecking ();
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {}

    private void reportRoaming () {
        Alert alert = new Alert (appName, locale.getText (Locale.ROAMING),
                                 logo, AlertType.INFO);
        // FOREVER keeps the alert up until the user presses Ok, and commandAction then closes the
        // MIDlet.
        alert.setTimeout (Alert.FOREVER);
        alert.addCommand (okCommand);
        alert.setCommandListener (this);
        Display.getDisplay (this).setCurrent (alert, rootDisp);
    }

    private void reportChecking () {
        Alert alert = new Alert (appName, locale.getText (Locale.CHECKING),
                                 logo, AlertType.INFO);
        // The checking alert has no command and goes away after 300000 ms (five minutes),
        // returning to the canvas. The worker starts after the alert is shown, so the message
        // stays visible during the download.
        alert.setTimeout (300000);
        Display.getDisplay (this).setCurrent (alert, rootDisp);

        workerThread = new WorkerThread (this);
        workerThread.start ();
    }

    /**
     * This is public so WorkerThread can call it from its own thread when fetching or installing
     * fails, and the new alert replaces whatever alert is showing.
     */
    public void reportNotAvailable () {
        Alert alert = new Alert (appName, locale.getText (Locale.NOTAVAIL),
                                 logo, AlertType.INFO);
        alert.setTimeout (Alert.FOREVER);
        alert.addCommand (okCommand);
        alert.setCommandListener (this);
        Display.getDisplay (this).setCurrent (alert, rootDisp);
    }

    public void commandAction (Command c, Displayable d) {
        if (c == okCommand) {
            notifyDestroyed ();
        }
    }


    /**
     * An empty canvas that serves only as the screen each alert returns to when dismissed or timed
     * out; it keeps a reference to the MIDlet but draws nothing.
     */
    private static class DummyCanvas extends Canvas {
        private final TocToc toctoc;

        private DummyCanvas (TocToc toctoc) {
            this.toctoc = toctoc;
        }

        protected void paint (Graphics g) {}
    }
}

/*
 * Drives ToolkitApplet's Apply flow by pressing real buttons: with changes, a confirmation dialog
 * and then the message dialog lead to applyChanges. With none, a message dialog appears. Each test
 * also checks that dialogOpen returns to 0 once the last dialog closes.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import unnamed.ToolkitApplet;

/** The Apply job of ToolkitApplet, through its own action() and the real dialogs. */
public class ToolkitAppletTest {

    /** Plays the toolkit applet that a page would hold: it has an Apply button. */
    public static class Settings extends ToolkitApplet {
        /**
         * isChanged returns this, which decides whether Apply leads to confirmation or to the
         * message dialog.
         */
        public boolean changed;
        /**
         * This stays null until applyChanges runs, so null proves nothing was applied.
         */
        public String applied;

        /**
         * applyButton is added here so that press() finds it among the applet's direct components.
         */
        public void init () { super.init (); add (applyButton); }
        public boolean isChanged () { return changed; }
        public void applyChanges () { applied = pendingMessage; }
        public void resetCounters () {}
    }

    AppletHost host;
    Settings applet = new Settings ();

    /** Presses the button with this label, through AWT's own event path. */
    static void press (Container window, String label) {
        // Only direct children are searched, and the first button with a matching label is
        // pressed.
        for (Component c : window.getComponents ())
            if (c instanceof Button && ((Button) c).getLabel ().equals (label)) {
                // The ActionEvent's command is the label, which reaches the old
                // action(Event,Object) hook as arg.
                c.dispatchEvent (new ActionEvent (c, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        fail ("no button " + label);
    }

    @Before
    public void start () throws Exception {
        host = new AppletHost (applet, new URL ("http://localhost/"), new String[0]);
    }

    @After
    public void close () {
        host.close ();
    }

    @Test
    public void applyAsksConfirmationAndMessageThenApplies () throws Exception {
        applet.changed = true;
        press (applet, "Apply");
        assertTrue (applet.confirmDialog.isVisible ());
        press (applet.confirmDialog, "OK");
        assertTrue (applet.changeDialog.isVisible ());
        // Confirming alone applies nothing; the message dialog must still be answered.
        assertNull (applet.applied);

        applet.changeDialog.messageField.setText ("new rate");
        press (applet.changeDialog, "OK");
        assertEquals ("new rate", applet.applied);
        assertFalse (applet.changeDialog.isVisible ());
        assertEquals (0, applet.dialogOpen);
    }

    @Test
    public void cancelInChangeDialogAppliesNothing () throws Exception {
        applet.changed = true;
        press (applet, "Apply");
        press (applet.confirmDialog, "OK");
        press (applet.changeDialog, "Cancel");
        assertNull (applet.applied);
        assertEquals (0, applet.dialogOpen);
    }

    @Test
    public void applyWithNothingChangedShowsMessage () throws Exception {
        press (applet, "Apply");
        assertTrue (applet.messageDialog.isVisible ());
        assertFalse (applet.confirmDialog.isVisible ());
        // The message dialog counts as one open dialog, and its OK brings the count back to 0.
        assertEquals (1, applet.dialogOpen);
        press (applet.messageDialog, "OK");
        assertFalse (applet.messageDialog.isVisible ());
        assertEquals (0, applet.dialogOpen);
    }
}

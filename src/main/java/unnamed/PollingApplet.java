package unnamed;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;

/**
 * Adds a "Reset counters" button and a PollTimer that calls refresh() on every tick.
 */
public abstract class PollingApplet extends ToolkitApplet implements TickListener {

     public Button resetCountersButton;
     public PollTimer poller;


    public void init () {
        super.init();

        resetCountersButton = new Button ("Reset counters"); // in French: "Remise à zéro des compteurs"
        resetCountersButton.setFont (new Font ("System",Font.BOLD,12));

        // Lance le timer et s'enregistre auprès
        // de lui à la fréquence indiquée par l'utilisateur,
        // ou une fois toutes les 5 secondes si la valeur n'a
        // pas été définie.
        String pollValue = getParameter ("Timer");

        // The interval defaults to 5000 ms. A non-numeric Timer parameter makes init throw
        // NumberFormatException.
        if (pollValue == null) pollValue = "5000";

        poller = new PollTimer (Integer.parseInt (pollValue));
        poller.addListener (this);
    }    


    /**
     * Overrides ToolkitApplet.action, so Apply and its dialogs play no part here. Only the two
     * reset labels are acted on.
     */
    public boolean action (Event ev, Object o) {
        // In the case the control is applet control

        if (ev.target instanceof Button && o.equals ("Remise à zéro des compteurs")) { 
            resetCounters();
        }
        if (ev.target instanceof Button && o.equals ("Reset counters")) { 
            resetCounters();
        }

        return true;
    }

    public boolean isChanged () {   return true;  }
    
    public void applyChanges () {}

    abstract public void resetCounters();

    abstract public void refresh();

    /**
     * The applet lifecycle controls polling: stop() halts the timer and start() runs it again.
     */
    public void stop () {   poller.stop ();   }

    public void start () {   poller.start ();  }

    /**
     * Runs on the timer thread, so refresh() and its field updates happen off the AWT event
     * thread.
     */
    public void onTick (TickEvent evt) {
        refresh ();
    }
    
}

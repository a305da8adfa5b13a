package unnamed;

import java.util.Vector;

/**
 * Sleeps intervalMs, then calls onTick on every listener. Both happen on the timer's own thread,
 * not on the AWT event thread.
 */
public class PollTimer implements Runnable {

    /** Ticking interval in millis */
    public int intervalMs;

    /** The thread used for counting time */
    public Thread thread;

    /** Contains all registerd tick listeners */
    public Vector listeners = new Vector ();


    /**
     *  This constructor creates a PollTimer with a 1 s
     *  interval.
    */
    public PollTimer () { this (1000); }


    /**
     *  This constructor creates a PollTimer with a specific interval
     *
     * @param intervalMs timer ticking interval (ms)
     */
    public PollTimer (int intervalMs) {
        this.intervalMs = intervalMs;
    }


    public void start () {
        // Does nothing while a thread is already running, so repeated applet start() calls create
        // only one thread.
        if (thread == null) {
            thread = new Thread (this);
            thread.start ();
        }
    }


    public void stop () {
        if (thread != null)
        {
            thread.stop ();
            // Clearing the field lets the next start() create a new thread.
            thread = null;
        }
    }
 
    /**
     *  Sleeps for the interval and notifies listeners, forever.
     */
    public void run() {     
        if (thread != null) {
            while (true) {   // Don't abort, never :-)

                // An interrupted sleep is printed and the tick still fires early.
                try { Thread.sleep (intervalMs); }
                catch (Exception e) { System.out.println (e); }

                // Warn listeners (in the current thread)
                notifyListeners ();
            }
        }
        else {
            // Someone has stopped us before we had a chance
            // to start!
            thread = null;
        }
    }


    public void addListener (TickListener listener) {
        listeners.addElement (listener);
    }
    
    
    public void notifyListeners () {
        TickEvent evt = new TickEvent (this);
        int i;
        Vector current;        
        
        // Send events to a copy of the list
        current = (Vector) listeners.clone ();
        // Iterates over a clone, so listeners added during notification wait until the next tick.
        // An exception from onTick leaves run(), which ends the thread while the thread field
        // stays set.
        for (i = 0; i < current.size (); i ++) {
            TickListener tl = (TickListener) current.elementAt (i);
            tl.onTick (evt);
        }
    }
}

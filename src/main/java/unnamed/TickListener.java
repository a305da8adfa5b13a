package unnamed;

import java.util.EventListener;

/* A "tick" occurs every x milliseconds. This is used
 * for updating the display periodically.
 * 
 * Use PollTimer to trigger those events.
 */
public interface TickListener extends EventListener {


    /**
     * Called on the timer's thread. The next sleep starts only after every listener returns, so a
     * slow handler stretches the interval.
     */
    public void onTick (TickEvent evt);
    
}

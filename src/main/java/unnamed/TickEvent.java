/*
 * Tick event whose source is the PollTimer that raised it.
 */
package unnamed;

import java.util.EventObject;

public class TickEvent extends EventObject {
    
    
    public TickEvent (Object source) {
        super (source);
    }
    
}

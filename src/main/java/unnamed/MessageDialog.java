/*
 * Builds a fixed-size pop-up frame with a centered label above an OK button, both placed by a
 * GridBagLayout that reuses one constraints object. Pressing OK disposes the frame and then calls
 * the owner's clearBusy.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

//	MessageDialog is a pop-up window with one message and an OK
//	button. Unless setText was called, it says that no parameter
//	was changed.
public class MessageDialog extends Frame {

    private ToolkitApplet owner;
    public Label messageLabel;

    public MessageDialog (ToolkitApplet owner) {
        this.owner = owner;
        setFont (new Font ("TimesRoman",Font.PLAIN,14));
        setBackground (Color.lightGray);
        setTitle ("Message");

        GridBagConstraints gbc = new GridBagConstraints(); 
        GridBagLayout gridbag = new GridBagLayout();

        setLayout (gridbag);
        gbc.fill = GridBagConstraints.HORIZONTAL; 
        gbc.insets = new Insets(10,10,10,10); 

        messageLabel = new Label (" No parameter has been changed ",Label.CENTER);
        Button okButton = new Button ("OK");

        // The owner fills the shared gbc before each component; GridBagLayout copies the
        // constraints when they are set, so reusing gbc for the button leaves the label's layout
        // unchanged.
        owner.setConstraints (gbc,0,0,3,1,1,1);
        gridbag.setConstraints (messageLabel,gbc);
        add (messageLabel);
        owner.setConstraints (gbc,1,1,1,1,1,1);
        gridbag.setConstraints (okButton,gbc);
        add (okButton);
        setSize (340,170);
        setLocation (100,100);
    }

    public void setText (String text) {
        messageLabel.setText (text);
    }

    /**
     * Returns true for every event, so none is passed on; only a Button whose label is "OK" closes
     * the dialog.
     */
    public boolean action (Event event,Object arg) {
        if (event.target instanceof Button && arg.equals ("OK")) {
            dispose ();
            owner.clearBusy ();
        }
        return true;
    }

}

/*
 * Asks for a short message to go with a settings change, in its own frame with a text field and OK
 * and Cancel buttons. OK disposes the frame and passes the typed text to the owning
 * ToolkitApplet's setMessage. Cancel disposes it and calls the owner's clearBusy instead, so the
 * owner hears back either way.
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
import java.awt.TextField;

//	ChangeDialog is a pop-up window that asks for the message
//	that goes with a change of the settings
public class ChangeDialog extends Frame {

    private ToolkitApplet owner;
    public TextField messageField;

    public ChangeDialog (ToolkitApplet owner) {
        this.owner = owner;
        setFont (new Font ("TimesRoman",Font.PLAIN,14));
        setBackground (Color.lightGray);
        setTitle ("Change");

        GridBagConstraints gbc = new GridBagConstraints(); 
        GridBagLayout gridbag = new GridBagLayout();

        setLayout (gridbag);
        gbc.fill = GridBagConstraints.HORIZONTAL; 
        gbc.insets = new Insets(10,10,10,10); 

        Label messageLabel = new Label (" Message for this change : ",Label.CENTER);
        // The field starts empty, so OK with nothing typed passes "" to setMessage.
        messageField = new TextField ("",30);
        Button okButton = new Button ("OK");
        Button cancelButton = new Button ("Cancel");

        // One gbc object is refilled through the owner before each gridbag.setConstraints call.
        // GridBagLayout stores a copy for each component, so reusing it is fine as long as the
        // refill comes first.
        owner.setConstraints (gbc,0,0,5,1,1,1);
        gridbag.setConstraints (messageLabel,gbc);
        add (messageLabel);
        owner.setConstraints (gbc,0,1,5,1,1,1);
        gridbag.setConstraints (messageField,gbc);
        add (messageField);
        // OK sits in column 1 and Cancel in column 3, as in ConfirmDialog.
        owner.setConstraints (gbc,1,2,1,1,1,1);
        gridbag.setConstraints (okButton,gbc);
        add (okButton);
        owner.setConstraints (gbc,3,2,1,1,1,1);
        gridbag.setConstraints (cancelButton,gbc);
        add (cancelButton);
        setSize (340,200);
        setLocation (100,100);
    }

    public boolean action (Event event,Object arg) {
        // In the AWT 1.0 action hook, arg is the button's label, so the branches match on text:
        // renaming a button silently breaks its branch.
        if (event.target instanceof Button && arg.equals ("OK")) {
            dispose ();
            // setMessage stores the text as pendingMessage and runs applyChanges.
            owner.setMessage (messageField.getText ());
        }

        if (event.target instanceof Button && arg.equals ("Cancel")) {
            dispose ();
            owner.clearBusy ();
        }
        // Every event is reported as handled, including ones that match neither branch.
        return true;
    }

}

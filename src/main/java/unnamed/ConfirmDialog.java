package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

//	ConfirmDialog is a pop-up window the appears when the user
//	change the settings
public class ConfirmDialog extends Frame {

    /**
     * A Frame rather than a Dialog, so it does not block the applet. Its buttons report back to
     * the owner.
     */
    private String title = "Warning";
    private String language;	// to use the same dialog in a french document
    private String message;		// message to print
    private Font font;  // police utilisée

    private Button okButton;
    private Button cancelButton;

    private ToolkitApplet owner;
    public Label messageLabel;

    public ConfirmDialog (String message,ToolkitApplet owner) {
        this.message = message;
        this.owner   = owner;
        // The language is always English here, so buildUi never relabels Cancel. action still
        // accepts "Annuler".
        language = "English";
        buildUi();
    }
    
    public void setConstraints (
            GridBagConstraints c,
            int x,int y,int widthX,int widthY,int wghX,int wghY) 
    {
        /* x et y permettent de positionner l'élément graphique
           dans un repère à 2 dimensions = ( Q1 = x<0 y>0 etc...) */
        c.gridx = x;  
        c.gridy = y;
        /* gridwidth et gridheight permettent d'indiquer
           le nombre de cellule occupées par le composant */
        c.gridwidth  = widthX;  
        c.gridheight = widthY;
        /* wghX et wghY sont des coefficients permettant de
           donner plus de place aux composants lorsque le cadre est agrandi */
        c.weightx = wghX;
        c.weighty = wghY;
    }

    public void buildUi() {	// set up the layout
        font = new Font ("TimesRoman",Font.PLAIN,14);
        setFont (font);
        setBackground (Color.lightGray);
        setTitle (title);

        GridBagConstraints gbc = new GridBagConstraints(); 
        GridBagLayout gridbag = new GridBagLayout();

        setLayout (gridbag);
        gbc.fill = GridBagConstraints.HORIZONTAL; 
        gbc.insets = new Insets(10,10,10,10); 

        messageLabel = new Label (message,Label.CENTER);
        okButton = new Button ("OK");
        cancelButton = new Button ("Cancel");

        if (language.compareTo ("Francais") == 0)
            cancelButton.setLabel ("Annuler");

        // The message spans six columns. EAST lands in weightx as 13 and BOTH lands in weighty as
        // 1.
        setConstraints (gbc,0,0,6,1,GridBagConstraints.EAST,
                                     GridBagConstraints.BOTH);
        gridbag.setConstraints (messageLabel,gbc);
        add (messageLabel);
        // OK sits in column 1 and Cancel in column 3, leaving empty columns around the buttons.
        setConstraints (gbc,1,1,1,1,GridBagConstraints.EAST,
                                     GridBagConstraints.BOTH);
        gridbag.setConstraints (okButton,gbc);
        add (okButton);
        setConstraints (gbc,3,1,1,1,GridBagConstraints.EAST,
                                     GridBagConstraints.BOTH);
        gridbag.setConstraints (cancelButton,gbc);
        add (cancelButton);
        setSize (340,170);
        setLocation (100,100);
        validate ();
        repaint ();
    }

    public boolean action (Event event,Object arg) {
        if (event.target instanceof Button && arg.equals ("OK")) {
            // The frame is disposed before owner.apply(). With nothing pending, apply() then opens
            // the change dialog.
            dispose();
            owner.apply ();
        }

        if ((event.target instanceof Button) && (arg.equals ("Cancel") || arg.equals ("Annuler"))) {
            dispose ();
            // Clears dialogOpen, so the owner's Apply and Reset buttons work again.
            owner.clearBusy ();
        }
        return true;
    }

    public void paint (Graphics g) {
        // make a border around the window.

        Dimension d = getSize ();
        g.drawRect (0,0,d.width-1,d.height-1);
    }

}

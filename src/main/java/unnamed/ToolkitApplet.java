package unnamed;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;

/**
 * Base applet: colours and fonts from applet parameters, the confirm, change and message dialogs,
 * the Apply and Reset handling, and a cursor-based field parser.
 */
public abstract class ToolkitApplet extends Applet {

    // Dialog windows
    public ConfirmDialog confirmDialog;
    public ChangeDialog changeDialog;
    public MessageDialog messageDialog;

    // Are modifications pending?
    public String pendingMessage;
    public int pending;

    // Is dialogue box open?
    public int dialogOpen;

     public Button applyButton;
     public Button resetButton;

    // Colors

    public Color bgColor;
    public Color textColor;
    public Color disableColor;
    public Color titleColor;

    // Fonts

    public Font titleFont;
    public Font subTitleFont;
    public Font textFont;

    public void init() {
    // Get text labels
        bgColor = parseColor (getParameter ("BgColor"),Color.lightGray);
        disableColor = parseColor (getParameter ("DisableColor"),Color.lightGray);
        textColor = parseColor (getParameter ("TextColor"),Color.black);
        titleColor = parseColor (getParameter ("TitleColor"),Color.black);
    // Fixed background colors override the parameters
        bgColor = new Color(223,240,255);
        disableColor = new Color(223,240,255);

        titleFont = parseFont (getParameter ("TitleFont"), "TimesRoman",
                               Font.BOLD,18);
        subTitleFont = parseFont (getParameter ("SubTitleFont"), "TimesRoman",
                                  Font.BOLD,14);
        textFont = parseFont (getParameter ("TextFont"), "System",
                                  Font.PLAIN,12);

        // Pop-up warning window
        confirmDialog = new ConfirmDialog (" Do you really want to change parameters ? ",
                                                    this);
        changeDialog = new ChangeDialog (this);
        messageDialog = new MessageDialog (this);

        // Control buttons
        applyButton = new Button ("Apply");
        applyButton.setFont (new Font ("System",Font.BOLD,12));
        resetButton = new Button ("Reset");
        resetButton.setFont (new Font ("System",Font.BOLD,12));
    }

    // Classe GridBagLayout : fonction pour facilité l'utilisation
    // de cette classe qui permet d'afficher les divers éléments
    // d'interface sous forme de grille.
    // Pour faire apparaître un élément, on indique sa position en x et y
    // (variables gridx et gridy) puis son nombre de cellules utilisées
    // (variables gridwidth et gridheight). Une cellule peut contenir un
    // seul élément. Il suffit de la sauter pour encadrer les autres par
    // une case vide.

    public void setConstraints(GridBagConstraints c,
            int x, int y, int widthX, int widthY, int wghX, int wghY) {
        // x et y permettent de positionner l'élément graphique
        // dans un repère à 2 dimensions ( Q1 = x<0 y>0 etc... )
        c.gridx = x;  
        c.gridy = y;
        //gridwidth et gridheight permettent d'indiquer
        // le nombre de cellule occupées par le composant
        c.gridwidth  = widthX;  
        c.gridheight = widthY;
        // wghX et wghY sont des coefficients permettant de
        // donner plus de place aux composants lorsque le cadre est agrandi
        c.weightx = wghX;
        // Weights are ints here, so fractional weights cannot be passed. Anchor and fill are left
        // as the caller set them on c.
        c.weighty = wghY;
    }

    public void paint(Graphics g) {
        Dimension d = size();

        // Subtracting 1 keeps the right and bottom edges of the one-pixel border inside the
        // applet.
        g.drawRect (0,0,d.width-1,d.height-1);
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown name returns defaultColor.
     */
    public Color parseColor (String color,Color defaultColor) {
        Color customColor = new Color (240,243,187); // light yellow
        Color c = defaultColor;

        if (color == null)
            c = defaultColor;
        else {
            if (color.compareTo ("lightYellow") == 0)
                c = customColor;
            if (color.compareTo ("yellow") == 0)
                c = Color.yellow;
            if (color.compareTo ("red") == 0)
                c = Color.red;
            if (color.compareTo ("blue") == 0)
                c = Color.blue;
            if (color.compareTo ("green") == 0)
                c = Color.green;
            if (color.compareTo ("white") == 0)
                c = Color.white;
            if (color.compareTo ("orange") == 0)
                c = Color.orange;
            if (color.compareTo ("pink") == 0)
                c = Color.pink;
            if (color.compareTo ("magenta") == 0)
                c = Color.magenta;
            if (color.compareTo ("cyan") == 0)
                c = Color.cyan;
            if (color.compareTo ("black") == 0)
                c = Color.black;
            if (color.compareTo ("lightGray") == 0)
                c = Color.lightGray;
        } // end else

        return c;
    }

    public Font parseFont (String font,String defaultFont,
                            int style,int size) {
        Font f;

        try {
            f = new Font (font,style,size);
        }
        catch (Exception e) {
            // The default font is used only when the constructor throws, not when the named font
            // is merely absent.
            f = new Font (defaultFont,style,size);
        } // end catch

        return f;
    }

    // Dialog handling

    public void apply () {
        // With pending 0 the change dialog opens and nothing is applied yet. With pending set,
        // applyChanges runs at once.
        dialogOpen = 0;

        if (pending == 0) {
            changeDialog.show ();
            dialogOpen = 1;
        }	// end if
        else
            applyChanges ();
    }

    public void clearBusy () {
        dialogOpen = 0;
    }

    /**
     * Stores the message and marks it pending before applying, so applyChanges can read both.
     */
    public void setMessage (String message) {
        dialogOpen = 0;
        pendingMessage = message;
        pending = 1;
        applyChanges ();
    }

    public void clearPending () {
        pending = 0;
    }

    public void showError (String s) {
        messageDialog.setText (s);
        messageDialog.show ();
        dialogOpen = 1;
    }

    abstract public boolean isChanged ();

    abstract public void applyChanges ();
    
    abstract public void resetCounters();

    /**
     * After the first check opens a dialog, dialogOpen is 1 and the second check is skipped, so at
     * most one dialog opens. Reset acts only when no dialog is open. Always returns true.
     */
    public boolean action (Event ev, Object o) {
        // In the case the control is applet control

        if (ev.target instanceof Button && o.equals ("Apply")) { 
            clearPending ();

            if (dialogOpen == 0) {
                // si les paramètres de l'interface ont

                if (isChanged ()) {
                    // été modifiés
                    dialogOpen = 1;
                    confirmDialog.show ();
                }
            }

            if (dialogOpen == 0) {
                if (! isChanged ()) {
                     // si les paramètres n'ont pas été modifiés
                    dialogOpen = 1;
                    messageDialog.show ();
                }
            }
        } // end if
        else { // sinon
            showStatus ("");
            repaint ();
        }

        if (ev.target instanceof Button && o.equals ("Reset")) {
            if (dialogOpen == 0) resetCounters();
        }

        return true;
    }

    /**
     * The cursor is instance state shared by every parseField call. Calls for one page must run in
     * sequence and must not overlap between threads.
     */
    private int tmpPos,parsePos;

    /**
     * pos 0 places the cursor after c. pos 1 returns the text from the cursor up to the next c, or
     * "" if c is absent or right at the cursor. pos 2 returns the rest of s. Any other pos returns
     * "0". Example: for "Status:2Mail_OK:5", pos 0 with "Status:" gives cursor 7, and pos 1 with
     * "Mail_OK:" returns "2" and moves the cursor to 16.
     */
    public String parseField (String s,String c,int pos) {
        String s1;

        if (pos == 0) {
            // le tag n'est la première occurence dans le flux s
            // il faut donc indiquer sa position de départ
            tmpPos   = (s.indexOf (c))+(c.length ());
            parsePos = tmpPos;  // position to look further tags
            return "";
        }

        if (pos == 1) {
            // on cherche une autre occurence du tag
            parsePos = s.indexOf (c,tmpPos); // on le cherche dans s à partir du reste deja analyse
            if (parsePos <= tmpPos)
        	    s1 = "";
            else 
                s1 = s.substring (tmpPos,parsePos); // on prend la sous chaine avec le tag

            // When c is not found, parsePos is -1, so the cursor becomes c.length() - 1.
            tmpPos = parsePos + c.length ();
            // on indique ou on en est de la recherche du prochain czhamp
            return s1;
        }

        if (pos == 2) {
            parsePos = s.length ();
            // Throws StringIndexOutOfBoundsException if the cursor is past the end. Callers catch
            // it.
            s1 = s.substring (tmpPos,parsePos);
            return s1;
        }
        else
            return "0";
    }


    public int parseIntField (String s,String c,int pos) {
        String p;
        int n;

        p = parseField (s,c,pos);

        // Throws NumberFormatException on an empty or non-numeric field.
        n =  Integer.parseInt(p);
        return n;
    }
}

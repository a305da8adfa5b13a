// Stand-in for a browser's applet host (no served package runs applets on this JDK). It makes the
// named applet, gives it the document base and the parameters of its command line, puts it in a
// window with a status line under it, calls init() and start(), and stop() and destroy() when the
// window is closed.
//
//   java -cp target/classes stubs/AppletHost.java com.belsaria.etg.EmailStat http://localhost/ Timer=2000

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;

public class AppletHost extends Frame implements AppletStub {

    public Applet applet;
    public URL documentBase;
    public Hashtable parameters = new Hashtable ();
    public Label statusLine = new Label ("");

    // The applets call only showStatus on their context: it goes to the status line and is printed.
    public AppletContext context = (AppletContext) Proxy.newProxyInstance (
        AppletContext.class.getClassLoader (), new Class[] { AppletContext.class },
        (proxy, method, args) -> {
            if (method.getName ().equals ("showStatus")) {
                statusLine.setText ((String) args[0]);
                System.out.println (args[0]);
            }
            return null;
        });

    /**
     * @param parameters the applet's parameters, each "Name=value"
     */
    public AppletHost (Applet applet, URL documentBase, String[] parameters) {
        super (applet.getClass ().getName ());
        this.applet = applet;
        this.documentBase = documentBase;
        for (String p : parameters)
            this.parameters.put (p.substring (0, p.indexOf ('=')), p.substring (p.indexOf ('=') + 1));

        applet.setStub (this);
        add ("Center", applet);
        add ("South", statusLine);
        setSize (520, 400);
        // A listener, as AWT does not hand WINDOW_DESTROY on while a TextField has the focus.
        addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent e) { close (); }
        });
        applet.init ();
        validate ();
        show ();
        applet.start ();
    }

    public void close () {
        applet.stop ();
        applet.destroy ();
        dispose ();
    }

    public boolean isActive () { return true; }

    public URL getDocumentBase () { return documentBase; }

    public URL getCodeBase () { return documentBase; }

    public String getParameter (String name) { return (String) parameters.get (name); }

    public AppletContext getAppletContext () { return context; }

    public void appletResize (int width, int height) {}

    public static void main (String[] args) throws Exception {
        Applet applet = (Applet) Class.forName (args[0]).getDeclaredConstructor ().newInstance ();
        new AppletHost (applet, new URL (args[1]), Arrays.copyOfRange (args, 2, args.length));
    }
}

// Stand-in for the embedded module's web server (the module is a device and can't be had here).
// It answers the applets' /unsecure/embedded/get and reset requests, as the module does, with the
// values of a plain name=value file that it reads anew for every request.
//
//   java stubs/DeviceServer.java stubs/device.properties [port]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

public class DeviceServer implements HttpHandler {

    // The tags of each page, in the order that the applets' fetchStatus() reads them
    static final String[] STATEMAIL = { "Status", "Mail_OK", "Mail_KO", "Mail_SMTP_KO",
                                        "NbReq", "NbReq_OK", "NbReq_KO", "Presents" };
    static final String[] STATMODBUS = { "SMBRTU_Total", "RMBRTU_Total", "RMBRTU_TimeOut",
                                         "RMBRTU_CRCKO" };

    public File file;
    public HttpServer server;

    public DeviceServer (File file, int port) throws IOException {
        this.file = file;
        server = HttpServer.create (new InetSocketAddress (port), 0);
        server.createContext ("/unsecure/embedded/", this);
        server.start ();
    }

    public void stop () {
        server.stop (0);
    }

    public void handle (HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI ().getPath ();
        String query = String.valueOf (exchange.getRequestURI ().getRawQuery ());
        String page = query.split ("&")[0];
        String[] tags = page.equals ("statemail") ? STATEMAIL
                      : page.equals ("statmodbus") ? STATMODBUS : null;
        boolean reset = path.equals ("/unsecure/embedded/reset") && query.endsWith ("&Action=Reset");

        if (tags == null || !(reset || path.equals ("/unsecure/embedded/get"))) {
            exchange.sendResponseHeaders (404, -1);
            exchange.close ();
            return;
        }

        Properties values = new Properties ();
        try (InputStream in = new FileInputStream (file)) {
            values.load (in);
        }

        if (reset) {
            // Status and Presents are states, not counters: they stay.
            for (String tag : tags)
                if (!tag.equals ("Status") && !tag.equals ("Presents"))
                    values.setProperty (tag, "0");
            try (OutputStream out = new FileOutputStream (file)) {
                values.store (out, null);
            }
        }

        StringBuffer body = new StringBuffer ("<HTML><BODY>");
        for (String tag : tags)
            body.append (tag).append (':').append (values.getProperty (tag, ""));
        byte[] bytes = body.append ("</BODY></HTML>").toString ().getBytes ("ISO-8859-1");

        exchange.getResponseHeaders ().set ("Content-Type", "text/html");
        exchange.sendResponseHeaders (200, bytes.length);
        exchange.getResponseBody ().write (bytes);
        exchange.close ();
    }

    public static void main (String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt (args[1]) : 80;
        new DeviceServer (new File (args[0]), port);
        System.out.println ("Device stand-in on port " + port + ", values from " + args[0]);
    }
}

/*
 * Runs the statistics applets in AppletHost against a DeviceServer on port 80 that serves a
 * temporary properties file. Each test starts from the same distinct values. Tests then check the
 * fields shown, the counter reset over HTTP, timer polling and the no-device case. Each test
 * closes the host and server afterwards.
 */
import static org.junit.Assert.*;

import com.belsaria.etg.EmailStat;
import com.belsaria.etg.ModbusStat;
import java.applet.Applet;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.URL;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import unnamed.PageFetcher;

/** EmailStat and ModbusStat as the host stand-in starts them, against the device stand-in. */
public class StatAppletTest {

    /**
     * DeviceServer rereads this file for each request, so rewriting it changes what the next fetch
     * returns.
     */
    File values;
    DeviceServer device;
    AppletHost host;

    void write (String text) throws Exception {
        // The whole file is replaced, so any tag left out becomes absent and the server sends an
        // empty value for it.
        try (FileWriter out = new FileWriter (values)) { out.write (text); }
    }

    Properties read () throws Exception {
        Properties p = new Properties ();
        try (FileInputStream in = new FileInputStream (values)) { p.load (in); }
        return p;
    }

    @Before
    public void startDevice () throws Exception {
        values = File.createTempFile ("device", ".properties");
        // Every counter has its own number, so a field wired to the wrong tag fails its assertion.
        write ("Status=2\nMail_OK=11\nMail_KO=12\nMail_SMTP_KO=13\nNbReq=14\nNbReq_OK=15\nNbReq_KO=16\n"
               + "Presents=1 3 4\nSMBRTU_Total=21\nRMBRTU_Total=22\nRMBRTU_TimeOut=23\nRMBRTU_CRCKO=24\n");
        device = new DeviceServer (values, 80);
    }

    @After
    public void stopAll () {
        // host is null when a test never started one or already closed it, as the polling test
        // does.
        if (host != null) host.close ();
        device.stop ();
        values.delete ();
    }

    <A extends Applet> A start (A applet, String timer) throws Exception {
        // Timer is the only parameter. The polling test passes 100 and waits, while the others
        // pass 60000 and call refresh() themselves.
        host = new AppletHost (applet, new URL ("http://localhost/"), new String[] { "Timer=" + timer });
        return applet;
    }

    @Test
    public void emailStatShowsDeviceValues () throws Exception {
        EmailStat applet = start (new EmailStat (), "60000");
        assertEquals ("OPERATIONAL", applet.statusField.getText ());
        // Each field shows the value that the label beside it names.
        assertEquals ("11", applet.mailOkField.getText ());
        assertEquals ("12", applet.mailKoField.getText ());
        assertEquals ("13", applet.smtpKoField.getText ());
        assertEquals ("14", applet.nbReqField.getText ());
        assertEquals ("15", applet.nbReqOkField.getText ());
        assertEquals ("16", applet.nbReqKoField.getText ());
        assertEquals ("1 3 4", applet.presentsField.getText ());
        assertEquals ("OK", host.statusLine.getText ());

        // Only Status stays in the file, and only the status field is checked after this refresh.
        write ("Status=1\n");
        applet.refresh ();
        assertEquals ("IDLE", applet.statusField.getText ());
    }

    @Test
    public void emailStatResetButtonZeroesCounters () throws Exception {
        EmailStat applet = start (new EmailStat (), "60000");
        ToolkitAppletTest.press (applet, "Reset counters");
        for (TextField f : new TextField[] { applet.mailOkField, applet.mailKoField,
                applet.smtpKoField, applet.nbReqField, applet.nbReqOkField, applet.nbReqKoField })
            assertEquals ("0", f.getText ());
        // Status and Presents are states, which the server leaves alone on reset.
        assertEquals ("OPERATIONAL", applet.statusField.getText ());
        assertEquals ("1 3 4", applet.presentsField.getText ());
        // The zero comes from the server's rewrite of the file, proving the button's request
        // reached it.
        assertEquals ("0", read ().getProperty ("Mail_OK"));
        // The Modbus counters are another page's: they stay.
        assertEquals ("21", read ().getProperty ("SMBRTU_Total"));
    }

    @Test
    public void modbusStatShowsAndResetsCounters () throws Exception {
        ModbusStat applet = start (new ModbusStat (), "60000");
        assertEquals ("21", applet.sentFramesField.getText ());
        assertEquals ("22", applet.receivedFramesField.getText ());
        assertEquals ("23", applet.timeoutErrorsField.getText ());
        assertEquals ("24", applet.crcErrorsField.getText ());

        ToolkitAppletTest.press (applet, "Reset counters");
        assertEquals ("0", applet.sentFramesField.getText ());
        assertEquals ("0", applet.crcErrorsField.getText ());
        assertEquals ("0", read ().getProperty ("RMBRTU_TimeOut"));
        // Resetting statmodbus leaves the email counters, such as Mail_OK at 11, as they were.
        assertEquals ("11", read ().getProperty ("Mail_OK"));
    }

    @Test
    public void pollingShowsEditedValuesUntilStopped () throws Exception {
        EmailStat applet = start (new EmailStat (), "100");
        write ("Status=2\nMail_OK=99\n");
        // A 5 s deadline replaces a fixed sleep, since when the first timer refresh lands is not
        // known.
        long end = System.currentTimeMillis () + 5000;
        while (!applet.mailOkField.getText ().equals ("99") && System.currentTimeMillis () < end)
            Thread.sleep (50);
        assertEquals ("99", applet.mailOkField.getText ());

        host.close ();
        host = null;
        write ("Status=2\nMail_OK=77\n");
        // 500 ms spans five 100 ms periods, so a poll still running after close would have shown
        // 77.
        Thread.sleep (500);
        assertEquals ("99", applet.mailOkField.getText ());
    }

    @Test
    public void pageFetcherReadsHeadersThenBody () throws Exception {
        PageFetcher fetcher = new PageFetcher (new URL ("http://localhost"), "/unsecure/embedded/get?statmodbus");
        assertEquals ("text/html", fetcher.getHeaderField ("Content-Type"));
        // The status line comes back as header 0 with a null key, in the way HttpURLConnection
        // reports it.
        assertNull (fetcher.getHeaderFieldKey (0));
        assertTrue (fetcher.getHeaderField (0).endsWith (" 200 OK"));
        assertNotNull (fetcher.getOutputStream ());
        // The served text begins with <HTML><BODY>, so this passes only if getBody drops that
        // prefix.
        assertTrue (fetcher.getBody ().startsWith ("SMBRTU_Total:21"));
    }

    @Test
    public void noDeviceShowsInactiveAndBlankFields () throws Exception {
        EmailStat applet = start (new EmailStat (), "60000");
        assertEquals ("13", applet.smtpKoField.getText ());
        // With the server gone, the next refresh cannot connect.
        device.stop ();
        applet.refresh ();
        assertEquals ("INACTIVE", applet.statusField.getText ());
        assertEquals ("", applet.mailOkField.getText ());
        assertEquals ("", applet.smtpKoField.getText ());
        assertEquals ("", applet.presentsField.getText ());
        assertTrue (host.statusLine.getText ().startsWith ("Can't read data from Toolkit"));
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

//	
// 	PageFetcher is a class that extends the HttpURLConnection
// 	to fetch a page from an url and a path appended to the url.
public class PageFetcher extends HttpURLConnection {

    public Socket socket;
    public InputStream responseStream;
    public String path;

    // Hashtable containing the header values, indexed by lower-case (hash)
    // names.
    public Hashtable headers   = new Hashtable ();
    // Header LINES found so far
    public Vector headerLines = new Vector ();
    // Flag set to true is all the headers have been read from the socket
    public boolean headersRead = false;


    /**
     * Constructor, with Path to fetch.
     *
     * @param url Base url of the server.
     * @param path Path appended to the url, locating the page
     *             to fetch.
     */
    public PageFetcher (final URL url, final String path) {
        // HttpURLConnection subclass. connect() sends a GET for url + path on the socket field
        // and reads the response headers, so the input stream starts at the body.
        super (url);
        this.path = path;
    }

    /**
     * Constructor, no path
     *
     * @param url Base HTTP to connect to, by default the file is
     *            located at the root of the server.
     */
    public PageFetcher (final URL url) {
        super (url);
        path = "/";
        this.connected = false;
    }

    public URL getUrl () { return url; }

    public String getPath () { return this.path; }


    public void connect() throws IOException {
        // Repeated calls reuse the open stream until disconnect().
        if (connected) return;

        socket = new Socket (getUrl ().getHost (), getUrl ().getPort () < 0 ? 80 : getUrl ().getPort ());
        socket.getOutputStream ().write (("GET " + getUrl ().getFile () + getPath () + " HTTP/1.0\r\n\r\n").getBytes ());
        responseStream = socket.getInputStream ();
        connected = true;
        readHeaders ();
    }

    public void disconnect () {
        if (responseStream != null) {
            try {
                responseStream.close ();
            }
            catch (IOException e) {}
            responseStream = null;
        }
        // Resets the flag, so the next connect() opens a new request.
        connected = false;
    }


    /**
     * Each byte becomes one char, so only single-byte text is read faithfully. The stream is read
     * to EOF and closed.
     */
    public Object readAsString() throws IOException {
        InputStream received = getInputStream ();
        StringBuffer sb = new StringBuffer ();
        int c;

        while ((c = received.read ()) >= 0) 
            sb.append ((char) c);

        received.close ();
        return sb.toString ();
    }
    
    
    /**
     * Drops anything before an upper-case "<HTML>". Without that tag, the whole text is kept.
     */
    public Object getContent() throws IOException {
    	String received = readAsString().toString();
    	int indexSearch = 0;
    	
        //test if something has been received
  		if(received != null) {
			//looking for the beginning and the end of the HTML message
			indexSearch = received.indexOf("<HTML>");

			//if no "<HTML>" in the string, search from 0 for another information
			if(indexSearch < 0) {
				indexSearch = 0;
			}
		}
    	else {
    		new IOException("getContent Exception : No response from the server");
    		return null;
    	}

        return received.substring(indexSearch);
    }
    
    
    public String getBody() throws IOException {
    	String received = getContent().toString();
   		String toSearch;
   		int [] indexSearch = new int[2];

        //test if something has been received
  		if(received != null)
  		{
				//looking for the beginning and the end of the HTML message
				toSearch = received.toUpperCase();
				// Indices found in the upper-cased copy are used on the original text. This holds
				// only while upper-casing keeps the length; for example "ß" becomes "SS".
				indexSearch[0] = toSearch.indexOf("<BODY");
				//if no "<BODY" in the string, search from 0 for another information
				if(indexSearch[0] < 0)
					indexSearch[0] = 0;
				
				// Finds the end of the opening body tag, even with attributes. Without "<BODY",
				// this is the first ">" in the text.
				indexSearch[0] = toSearch.indexOf(">", indexSearch[0]);
				indexSearch[1] = toSearch.indexOf("</BODY>");
				
				if((indexSearch[0]>=0) &&
						(indexSearch[1]>=0)
						)
				{
					return received.substring(indexSearch[0]+1,indexSearch[1]);
				}
    	        	else  
    	        		new IOException("getBody Exception : No tag <BODY> or </BODY> in the Web page");
  		}
  		else  
  			new IOException("getBody Exception : No content in the Web page");

        // Reached when either tag is missing. Callers test for null.
        return null;
    }
 

    public boolean usingProxy () {
        return false;
    }

    public InputStream getInputStream () throws IOException {
        if (!connected) connect();
        return responseStream;
    }

    public OutputStream getOutputStream () throws IOException {
        if ( !connected ) connect();
        return socket.getOutputStream ();
    }

    public String getHeaderField (int n) {
        readHeaders ();

        // A negative n makes elementAt throw.
        if (n < headerLines.size ()) {
            String headerLine = (String) headerLines.elementAt (n);
            return headerValue (headerLine);
        } else {
            return null;
        }
    }

    public String getHeaderField (String headerName) {
        readHeaders ();

        return (String) headers.get (headerName.toLowerCase ());
    }

    public String getHeaderFieldKey (int n) {
        readHeaders ();

        if (n < headerLines.size ()) {
            String headerLine = (String) headerLines.elementAt (n);
            return headerName (headerLine);
        } else {
            return null;
        }
    }

    public static String readLine (InputStream in) throws IOException {
        String s = "";
        int c = in.read ();

        // A line ends at LF, and CR bytes are dropped. At EOF, the text read so far is returned,
        // or "" if none.
        while (c >= 0 && c != '\n') {
            if ( c != '\r')
                s = s + ( (char) c);
            c = in.read ();
        }

        return s;
    }


    /**
     * Extracts the header name from a HTTP header line.
     * 
     * @param headerLine A HTTP header line, both lower and upper case.
     * @return The corresponding header name or null if could not be
     *         identified.
     */
    public static String headerName (String headerLine) {
        if (headerLine == null) return null;

        int index = headerLine.indexOf (':');

        if (index >= 0) {
            // Names are lower-cased here, and getHeaderField(String) lower-cases its key, so
            // lookups ignore case.
            return headerLine.substring (0, index).toLowerCase ();
        }
        else {
            return null;
        }
    }


    /**
     * Extracts the header value from a HTTP header line.
     * 
     * @param headerLine A HTTP header line, both lower and upper case.
     * @return header value, or the whole line if it has no ':'.
     */
    public static String headerValue (String headerLine) {
        if (headerLine == null) return null;

        int index = headerLine.indexOf (':');

        if (index >= 0) {
            return headerLine.substring (index+1).trim ();
        }
        else {
            return headerLine;
        }
    }


    /**
     * Process headers after socket has been opened. Headers are
     * available through the getHeaderField(int) and
     * getHeaderField(String key) methods after the function has
     * returned. No HTTP error can be generated at this stage (no
     * return code nor status message is read).
     */
    public void readHeaders () {
        if (headersRead) return;
        // Set before reading, so headers are read at most once, even if that read fails.
        headersRead = true;

        try {
            connect ();
            InputStream in =  socket.getInputStream ();

            while (true) {
                String headerLine = readLine (in);

                if (headerLine.length () == 0) {
                    // Empty line
                    return;
                }
                else {
                    headerLines.addElement (headerLine);
                    String name = headerName (headerLine);

                    if (name != null)
                        headers.put (name, headerValue (headerLine));
                }
            } // end while
        }
        catch (IOException e) {
        	e.printStackTrace();
        } // end catch
    }

}

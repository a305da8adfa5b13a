/*
 * Shows mail and request counters from the host the applet was loaded from, and lets the user
 * reset them. PollingApplet's timer calls refresh on each tick, which calls fetchStatus.
 * fetchStatus fetches a page body through PageFetcher, cuts it into values with
 * ToolkitApplet.parseField, and writes each value into a text field. The "Reset counters" button
 * reaches sendReset through resetCounters. sendReset sends a reset request and then refreshes.
 * parseField keeps its read cursor in the applet, so each parse sequence must run in tag order
 * from a pos 0 call.
 */
package com.belsaria.etg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.net.URL;

import unnamed.PageFetcher;
import unnamed.PollingApplet;

public class EmailStat extends PollingApplet
{
  public TextField statusField;
  public TextField mailKoField;
  public TextField smtpKoField;
  public TextField mailOkField;
  public TextField nbReqField;
  public TextField nbReqOkField;
  public TextField nbReqKoField;
  public TextField presentsField;

  public void init()
  {
      super.init();
    
      setFont(textFont);
      setBackground(bgColor);
      setForeground(textColor);

      // Les éléments d'interface
      statusField   = new TextField ( "", 15 );
      mailOkField   = new TextField ( "", 5  );
      mailKoField   = new TextField ( "", 5  );
      smtpKoField   = new TextField ( "", 5  );
      nbReqField    = new TextField ( "", 5  );
      nbReqOkField  = new TextField ( "", 5  );
      nbReqKoField  = new TextField ( "", 5  );
  	  presentsField = new TextField ( "", 31 );
              
      // This call must follow the field creation above, because fetchStatus writes into every
      // field, even when the fetch fails.
      refresh(); //Pour remplir les champs
              
      Label statusLabel    = new Label("Status :");
      Label mailOkLabel    = new Label("EMail send OK :");
      Label mailKoLabel    = new Label("EMail send error :      cnx ");
      Label nbReqLabel     = new Label("Request send :");
      Label nbReqOkLabel   = new Label("Request received OK :");
      Label nbReqKoLabel   = new Label("Request received error :");
      Label presentsLabel  = new Label("Slaves presents :");
      Label smtpKoLabel    = new Label("smtp ");

      // Layout de l'applet
      GridBagConstraints c = new GridBagConstraints();
      GridBagLayout gridbag = new GridBagLayout();
      setLayout( gridbag );

      c.insets = new Insets(5,5,5,5);

      // setConstraints never touches anchor, so every component below is anchored WEST.
      c.anchor = GridBagConstraints.WEST;
      // StatusLabel and StatusField
      setConstraints(c,0,0,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(statusLabel,c);
      add(statusLabel);
      // The last two arguments become weightx and weighty, so the AWT constants act as numbers
      // here: NONE gives 0, HORIZONTAL gives 2 and EAST gives 13. The status field spans columns 1
      // and 2.
      setConstraints(c,1,0,2,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints(statusField,c);
      add(statusField);
      // MailOkLabel and MailOkField
      setConstraints( c,0,1,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints(mailOkLabel,c);
      add(mailOkLabel);
      setConstraints( c,1,1,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(mailOkField,c);
      add(mailOkField);
      // MailKoLabel and MailKoField
      setConstraints( c,0,2,1,1,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints( mailKoLabel,c);
      add(mailKoLabel);
      setConstraints( c,1,2,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(mailKoField,c);
      add(mailKoField);
      // MailSmtpKoLabel and MailSmtpKoField
      setConstraints( c,2,2,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(smtpKoLabel,c);
      add(smtpKoLabel);
      setConstraints( c,3,2,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(smtpKoField,c);
      add(smtpKoField);
      // NbReqLabel anf NbReqField
      setConstraints( c,0,3,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints(nbReqLabel,c);
      add(nbReqLabel);
      setConstraints( c,1,3,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(nbReqField,c);
      add(nbReqField);
      // NbReqOkLabel and NbReqOkField
      setConstraints( c,0,4,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints(nbReqOkLabel,c);
      add(nbReqOkLabel);
      setConstraints( c,1,4,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(nbReqOkField,c);
      add(nbReqOkField);
      // NbReqKoLabel and NbReqKoField
      setConstraints( c,0,5,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints(nbReqKoLabel,c);
      add(nbReqKoLabel);
      setConstraints( c,1,5,1,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints(nbReqKoField,c);
      add(nbReqKoField);
      // PresentsLabel and PresentsField
      setConstraints( c,0,6,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( presentsLabel,c);
      add(presentsLabel);
      // The presents field spans columns 1 to 3 and is 31 columns wide, since it receives all the
      // text after the last tag.
      setConstraints( c,1,6,3,1,GridBagConstraints.NONE,GridBagConstraints.HORIZONTAL);
      gridbag.setConstraints( presentsField,c);
      add(presentsField);
      // Reset Some counters
      setConstraints( c,1,7,1,1,GridBagConstraints.NONE ,6 );
      gridbag.setConstraints( resetCountersButton,c );
      add(resetCountersButton);

      validate();
      repaint();
  }

  /**
   * This runs from init, from sendReset, and on every PollTimer tick through PollingApplet.onTick,
   * which calls it on the timer's thread.
   */
  public void refresh()
  {
  	  fetchStatus();
  }

  public void resetCounters()
  {
      sendReset();
  }

  //	Get Status information from the module
  public void fetchStatus()
  {
  	  String status = null;

       	  try  // Récupérer le contenu de la page web
  	  {
  		  // PageFetcher sends an HTTP/1.0 GET on port 80 because the URL has no port, and getBody
  		  // returns the text between the body tags.
  		  status = new PageFetcher(new URL("http://"+getDocumentBase().getHost()),"/unsecure/embedded/get?statemail").getBody();
  	  }
  	  catch (Exception e)
  	  {
  		  // If the fetch fails, status stays null, so the parse block is skipped and the display
  		  // shows INACTIVE with blank counters.
  		  statusField.setText("INACTIVE");
          mailOkField.setText("");
          mailKoField.setText("");
          smtpKoField.setText("");
          nbReqField.setText("");
          nbReqOkField.setText("");
          nbReqKoField.setText("");
          presentsField.setText("");
  		  showStatus("Can't read data from Toolkit: "+e.getMessage());
          repaint();
  	  }

      // getBody can also return null without throwing, and then the fields keep their last text.
      if (status != null)
      {
      	try  // Analyser le contenu
      	{
   			parseField(status,"Status:",0);
			// Each pos 1 call returns the text from the cursor up to the tag it names. For
			// "Status:2Mail_OK:5", pos 0 sets the cursor to 7 and "Mail_OK:" is found at 8. The
			// call returns "2", which shows OPERATIONAL, and moves the cursor to 16.
			if ( parseField(status,"Mail_OK:",1).compareTo("2")==0 )
				statusField.setText("OPERATIONAL");
			else
  				statusField.setText("IDLE");
          // The same shift holds here: the text before "Mail_KO:" is the Mail_OK value. So the
          // order of these calls must match the order of the tags in the page.
          mailOkField.setText(parseField(status,"Mail_KO:",1));
          mailKoField.setText(parseField( status,"Mail_SMTP_KO:",1));
          smtpKoField.setText(parseField( status,"NbReq:",1));
          nbReqField.setText(parseField( status,"NbReq_OK:",1));
          nbReqOkField.setText(parseField( status,"NbReq_KO:",1));
          nbReqKoField.setText(parseField( status,"Presents:",1));
          // pos 2 ignores its tag and returns everything from the cursor to the end, which is the
          // text after "Presents:".
          presentsField.setText(parseField(status,"",2));
     		showStatus("OK");
   	    }
      	catch (Exception e)
      	{
          statusField.setText("INACTIVE");
          mailOkField.setText("");
          mailKoField.setText("" );
          smtpKoField.setText("" );
          nbReqField.setText("" );
          nbReqOkField.setText("");
          nbReqKoField.setText( "" );
          presentsField.setText( "" );
       		showStatus("Can't parse data from received Toolkit : "+e.getMessage());
          repaint();
   		}
      }
  }

  //	Send a reset request
  public void sendReset()
  {
  	  PageFetcher resetRequest;

  	  try
  	  {
	  	  // Envoyer la demande de remise à zéro
   	  	  resetRequest = new PageFetcher(
   	  	  	  		new URL("http://"+getDocumentBase().getHost()),
   	  	  	  		"/unsecure/embedded/reset?statemail&Action=Reset"
   	  	  				);
	  	  // connect sends the GET and reads the headers, but the body is never read; disconnect
	  	  // only closes the stream.
	  	  resetRequest.connect();
 	   	  resetRequest.disconnect();
 	   	  // This re-polls at once so the reset counters appear without waiting for the next tick.
 	   	  refresh();
  	  }
  	  catch (Exception e)
  	  {
          showStatus("Can't reset counters : "+e.getMessage());
          repaint();
      }
  }

}

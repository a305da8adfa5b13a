/*
 * Shows Modbus RTU frame counters from the host that served the applet, with a button to reset
 * them. Each PollTimer tick reaches fetchStatus through refresh. fetchStatus fetches the page
 * body, walks its tags with parseField, and fills four text fields. The reset button calls
 * sendReset, which requests a reset and then fetches the counters again.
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

public class ModbusStat extends PollingApplet
{
  public TextField sentFramesField;
  public TextField receivedFramesField;
  public TextField timeoutErrorsField;
  public TextField crcErrorsField;

  public void init()
  {
      super.init();

      setFont( textFont );
      setBackground( bgColor );
      setForeground( textColor );

      // The GUI elements
      sentFramesField     = new TextField( );
      receivedFramesField = new TextField( );
      timeoutErrorsField  = new TextField( );
      crcErrorsField      = new TextField( );

      // The fields must already exist here, because fetchStatus writes into them, even on failure.
      refresh(); //Pour remplir les champs

      Label transmitString = new Label("Transmitter Statistics");
      transmitString.setFont( subTitleFont );
      Label sentFrameString = new Label("Sent frames :");
      Label receiverString = new Label("Receiver Statistics");
      receiverString.setFont( subTitleFont );
      Label receivedFrameString = new Label("Received frames :");
      Label timeoutErrorsString = new Label("Timeout errors :");
      Label crcErrorsString = new Label("CRC errors :");

      // Layout de l'applet
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      setLayout( gridbag );

      // fill persists for every component, since setConstraints sets only position, span and
      // weights.
      c.fill = GridBagConstraints.HORIZONTAL; 
      c.insets = new Insets(5,5,5,5); 

      // TransmitString
      setConstraints( c,0,0,2,1,30,GridBagConstraints.HORIZONTAL );
      // Each section title spans columns 0 and 1 with weightx 30. Elsewhere the EAST and
      // HORIZONTAL constants become weights of 13 and 2.
      gridbag.setConstraints( transmitString,c );
      add(transmitString);
      // SentFrameString and SentFrameField
      setConstraints( c,0,1,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( sentFrameString,c );
      add(sentFrameString);
      setConstraints( c,1,1,1,1,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( sentFramesField,c );
      add(sentFramesField);
      // ModbusReceiver!
      setConstraints( c,0,2,2,1,30,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( receiverString,c );
      add(receiverString);
      // ReceivedFrameString and ReceivedFrameField
      setConstraints( c,0,3,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( receivedFrameString,c );
      add(receivedFrameString);
      setConstraints( c,1,3,1,1,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( receivedFramesField,c );
      add(receivedFramesField);
      // TimeoutErrorsString and TimeoutErrorsField
      setConstraints( c,0,4,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( timeoutErrorsString,c );
      add(timeoutErrorsString);
      setConstraints( c,1,4,1,1,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( timeoutErrorsField,c );
      add(timeoutErrorsField);
      // CrcErrorsString and CrcErrorsField
      setConstraints( c,0,5,1,1,GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( crcErrorsString,c );
      add(crcErrorsString);
      setConstraints( c,1,5,1,1,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL );
      gridbag.setConstraints( crcErrorsField,c );
      add(crcErrorsField);
      // Reset Counters
      setConstraints( c,1,6,2,1,GridBagConstraints.EAST,6);
      // The button sits in row 6, spanning columns 1 and 2, with weighty 6.
      gridbag.setConstraints( resetCountersButton,c );
      add(resetCountersButton);

      validate();
      repaint();
  }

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
  		  status = new PageFetcher(new URL("http://"+getDocumentBase().getHost()),
  									"/unsecure/embedded/get?statmodbus").getBody();
  	  }
  	  catch (Exception e)
  	  {
  		  // This applet has no status field, so a failed fetch only blanks the counters.
  		  sentFramesField.setText("");
  		  receivedFramesField.setText("");
  		  timeoutErrorsField.setText("");
  		  crcErrorsField.setText("");
  		  showStatus("Can't read data from Toolkit: "+e.getMessage());
          repaint();
  	  }
      if (status != null)
      {
      	try
      	{
   		// Analyser le contenu
   			parseField(status,"SMBRTU_Total:",0);
   	        // The cursor starts after "SMBRTU_Total:", and each call returns the text before the
   	        // tag it names. For "SMBRTU_Total:120RMBRTU_Total:118", the cursor is 13, the next tag
   	        // is at 16, and "120" goes to the sent field.
   	        sentFramesField.setText(parseField( status,"RMBRTU_Total:",1));
   	        receivedFramesField.setText(parseField( status,"RMBRTU_TimeOut:",1));
   	        timeoutErrorsField.setText(parseField( status,"RMBRTU_CRCKO:",1));
   	        // pos 2 returns all the text after "RMBRTU_CRCKO:", and the empty tag is ignored.
   	        crcErrorsField.setText(parseField( status,"",2));
     		showStatus("OK");
   	    }
      	catch (Exception e)
      	{
  	  		// An exception while parsing, such as a substring index out of range, blanks the
  	  		// fields.
  	  		sentFramesField.setText("");
  		  	receivedFramesField.setText("");
	  		timeoutErrorsField.setText("");
    	    crcErrorsField.setText("");
       		showStatus("Can't parse data from received Toolkit : "+e.getMessage());
          	repaint();
   		}
      }
  }

  //	Reset Smbrtu Counters
  public void sendReset()
  {
  	  PageFetcher resetRequest;

  	  try
  	  {
  	  // Envoyer la demande de remise à zéro
   	  	  resetRequest = new PageFetcher(
   	  	  	  		new URL("http://"+getDocumentBase().getHost()),
   	  	  	  		"/unsecure/embedded/reset?statmodbus&Action=Reset"
   	  	  				);
	  	  // Only the request and its headers go over the socket, and the reset response body is
	  	  // never read.
	  	  resetRequest.connect();
 	   	  resetRequest.disconnect();
 	   	  refresh();
  	  }
  	  catch (Exception e)
  	  {
          // After a failed reset the fields keep their last values.
          showStatus("Can't reset counters : "+e.getMessage());
          repaint();
      }
  }
}

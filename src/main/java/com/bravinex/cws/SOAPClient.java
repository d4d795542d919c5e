/*
 * Sends a prepared SOAPRequest to a service URL over a fresh SAAJ connection and returns the reply
 * wrapped in a SOAPResponse.
 */
package com.bravinex.cws;

import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.Logger;

/**
 * CHS SOAP client.  Used to encapsulate the SOAP connection
 * and call the CIS WebServer.
 *
 */
public class SOAPClient  {

    private static Logger log = Logger.getLogger(SOAPClient.class);


    public SOAPClient() {
        super();
    }


    /**
     * A new connection is opened per call and closed in finally, after the reply has been wrapped
     * or when call or the wrapping throws; connections are never reused across calls.
     */
    public SOAPResponse callService(SOAPRequest request, URL service) throws UnsupportedOperationException, SOAPException, ParserConfigurationException{

        // Create soap connection and send message
        SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
        try {
            log.debug("sending request to cis service: " + service);
            SOAPMessage soapResponse = connection.call(request.getRequest(), service);
            return new SOAPResponse(soapResponse);
        } finally {
            connection.close();
        }
    }

}

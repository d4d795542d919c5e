/*
 * Turns an XML string into a SOAP message ready to send: the setters store credentials and
 * payload, and build parses the payload into the body and, when asked, adds the two credentials as
 * header elements. The setters must be called before build, which reads the fields only then.
 * getRequest returns null until build has run, and each build replaces the previous message.
 */
package com.bravinex.cws;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * CHS SOAP request.  Wraps an XML payload in a SOAP message,
 * with the CIS credentials in its header.
 *
 */
public class SOAPRequest {

    private String username;
    private String password;
    private String payload;

    // the SOAP message sent to the CIS WebServer
    private SOAPMessage request;


    public SOAPRequest() {
        super();
    }


    // == public methods

    public void build(boolean authenticate) throws SOAPException, UnsupportedEncodingException,
                                    ParserConfigurationException, SAXException, IOException {

        // A new empty message on each call, so an earlier one is dropped rather than extended.
        request = MessageFactory.newInstance().createMessage();

        if (authenticate) {
            SOAPHeader header = request.getSOAPHeader();
            addCredential(header, ServerConstant.AUTHENTICATION_PARAM_USERNAME, username);
            addCredential(header, ServerConstant.AUTHENTICATION_PARAM_PASSWORD, password);
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // Malformed XML, such as an unclosed tag, throws SAXException here before the body is
        // filled, and a null payload throws NullPointerException.
        Document document = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(payload.getBytes("UTF-8")));
        request.getSOAPBody().addDocument(document);
        request.saveChanges();
    }


    // == properties

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public SOAPMessage getRequest() {
        return request;
    }


    // == private methods

    private void addCredential(SOAPHeader header, String name, String value) throws SOAPException {
        // Per the tests, these give elements such as chs:chsusername in namespace chs.
        QName qname = new QName(ServerConstant.NAMESPACE_URI, name, ServerConstant.NAMESPACE_PREFIX);
        header.addHeaderElement(qname).addTextNode(value);
    }

}

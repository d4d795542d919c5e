/*
 * Wraps a SAAJ reply message and classifies it as fault or success when constructed. The
 * constructor calls build, which runs buildFault first. Only when no fault is recorded does build
 * copy the first body element into a standalone DOM Document and capture the attachment iterator.
 * saveBody serialises that copy and addDocumentType edits it in place, so both need a document to
 * have been extracted.
 */
package com.bravinex.cws;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * A Utility class to handle CHS SOAP Responses.  Wraps the SOAPBody
 * `response` XML document with additional convenience methods.
 *
 */
public class SOAPResponse {

  
    /**
     * These are fault strings that mean the service returned nothing rather than an error;
     * buildFault compares them with exact equality and clears the fault flag for them.
     */
    private static final String CIS_NULL_RESPONSE_FAULT = 
        "chs.bridges.webservices.exceptions.WebServiceNullResponseException";
    
    private static final String EXTERNAL_NULL_RESPONSE_FAULT = 
              "org.xml.sax.SAXParseException: The root element is required in a well-formed document.";

    private static Logger log = Logger.getLogger(SOAPResponse.class);

    private SOAPMessage response;

    /**
     * When the body has no fault at all, this stays false and faultMessage stays null.
     */
    private boolean fault;
    private String faultMessage;

    // the CHS SOAP response message
    private Document soapResponse;

    /**
     * This is the single iterator taken from the message; getAttachments hands out this same
     * object, so once consumed it stays exhausted for later callers.
     */
    private Iterator attachments;


    public SOAPResponse(SOAPMessage response) throws SOAPException, ParserConfigurationException {
        this.response = response;
        build();
    }


    // == public methods

    public void saveBody(File file){
        // Any failure, including a NullPointerException when no document was extracted, is logged
        // rather than thrown, and the stream is closed in finally.
        Transformer transformer;
        BufferedOutputStream bos = null;
        try {
            transformer = TransformerFactory.newInstance().newTransformer();
          // Set DOCTYPE in if there is
            DocumentType doctype = soapResponse.getDoctype();
            if (doctype != null) {
              String systemId = doctype.getSystemId();
              String publicId = doctype.getPublicId();
              if (systemId != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
                transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);
              }
            }

            DOMSource source = new DOMSource(soapResponse);

            bos = new BufferedOutputStream(new FileOutputStream(file));
            StreamResult stream = new StreamResult(bos);

            transformer.transform(source, stream);
            bos.flush();

        } catch (Exception e) {
            /* Don't throw an exception if we could not save the response.
             * Just log it
             */
            log.error(e.getMessage(), e);
        }finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    public void addDocumentType() {

        // The dtdversion attribute is removed before the DOCTYPE is built, so a second call finds
        // it gone and uses the default version; for example, dtdversion="2.0" gives a public id
        // ending "Project 2.0//EN".
        String dtdversion = removeDtdversion();

        DOMImplementation impl = soapResponse.getImplementation();
        DocumentType doctype = impl.createDocumentType("project",
                        "-//Mentor Graphics Corporation//Project " + dtdversion + "//EN",
                        "C:/MentorGraphics/CHS/dtd/project.dtd");

        soapResponse.appendChild(doctype);
    }


 private void build() throws SOAPException, ParserConfigurationException {

     // The fault check runs first; when it sets the flag, soapResponse and attachments remain
     // null.
     buildFault();

      if (fault) {
          return;
      }

      soapResponse = extractXMLPayloadFromSOAPMessage(response);

      attachments = response.getAttachments();

     }


     private void buildFault() throws SOAPException {

         // Short-circuit evaluation keeps getSOAPBody from being called on a null message. This
         // local shadows the field, which is assigned explicitly below.
         boolean fault = response == null || response.getSOAPBody().hasFault();

         if (fault) {

             if (response == null) {
                 this.fault = true;
                 faultMessage = "Response is blank or NULL";
             } else {
                 SOAPFault faultObj = response.getSOAPBody().getFault();
                 String faultmes = faultObj.getFaultString();
                 // For these two strings the body still holds the SOAPFault, which is itself a
                 // SOAPBodyElement, so build goes on and extracts the fault element as the
                 // document root.
                 if (CIS_NULL_RESPONSE_FAULT.equals(faultmes) || EXTERNAL_NULL_RESPONSE_FAULT.equals(faultmes)) {
                     this.fault = false;
                     faultMessage = "";
                 } else {
                     this.fault = true;
                     // A null fault string matches neither constant and is reported as a fault,
                     // with "null" in the message.
                     this.faultMessage = "error code:" + faultObj.getFaultCode() + " error message:" + faultmes;
                 }
             }
         }
     }

     /*
      * Removes the dtdversion attribute from the root element and returns its value,
      * or the default dtd version if the attribute is absent.
      */
    private String removeDtdversion() {

        String dtdversion = "1.109";

        Element root = soapResponse.getDocumentElement();
        Attr dtdAttr = root.getAttributeNode("dtdversion");
        if (dtdAttr != null) {
            dtdversion = dtdAttr.getValue();
            root.removeAttributeNode(dtdAttr);
        }
        return dtdversion;
    }


    private Document extractXMLPayloadFromSOAPMessage(SOAPMessage messageSOAP) throws SOAPException,
                                    ParserConfigurationException {

        Iterator iter = messageSOAP.getSOAPBody().getChildElements();

        Document doc = null;

        // Non-element children such as whitespace text fail the instanceof check; only the first
        // body element is deep-copied into a new Document, the rest are ignored, and null is
        // returned if there is none.
        while(iter.hasNext()) {
            Object child = iter.next();
            if (child instanceof SOAPBodyElement) {
                SOAPBodyElement se = (SOAPBodyElement) child;
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                doc = db.newDocument();
                // importNode is needed because a node from the SAAJ message belongs to another
                // document and cannot be appended here directly.
                Node node = doc.importNode(se, true);
                doc.appendChild(node);
                break;
            }
        }

        return doc;
    }


    public boolean hasFault() {
        return fault;
    }

    public String getFaultMessage() {
        return faultMessage;
    }

    public SOAPMessage getResponse() {
        return response;
    }


    public Document getSoapResponse() {
        return soapResponse;
    }


    public Iterator getAttachments() {
        return attachments;
    }

}

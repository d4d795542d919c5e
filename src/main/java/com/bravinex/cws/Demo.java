/*
 * Sends one library-import request to a locally configured server and prints the returned document
 * to standard output. main builds a SOAPRequest with credentials and a payload read from a file,
 * then passes it with the import service URL to SOAPClient. It serialises the extracted response
 * body through an identity Transformer. The other private helpers build alternative payloads or
 * write a document with a DOCTYPE to a file; main calls only getImportLibraryPayload.
 */
package com.bravinex.cws;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.SAXException;

public class Demo {

    private static Logger log = Logger.getLogger(Demo.class);

    public static void main(String[] args) throws SOAPException, UnsupportedEncodingException, ParserConfigurationException, SAXException, IOException, TransformerException {

        CisServer server = new CisServer("localhost", 49901);

        SOAPRequest request = new SOAPRequest();
        request.setUsername("system");
        request.setPassword("YOUR_PASSWORD");
        request.setPayload(getImportLibraryPayload());
        request.build(true);

        SOAPClient client = new SOAPClient();

        SOAPResponse response = client.callService(request, server.getLibraryImporterService());

        // getSoapResponse is null when the response was a fault, since SOAPResponse skips body
        // extraction in that case; hasFault and getFaultMessage are not consulted here.
        Document document = response.getSoapResponse();

        DOMSource source = new DOMSource(document);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();

        StreamResult stream = new StreamResult(System.out);
        transformer.transform(source, stream);
    }

    private static void addDocumentType(Document document) throws ParserConfigurationException, TransformerException, IOException {

    	DOMImplementation impl = document.getImplementation();
    	DocumentType doctype =
           impl.createDocumentType("project",
                    "-//Mentor Graphics Corporation//Project 1.109//EN",
                    "C:/MentorGraphics/CHS/dtd/project.dtd");
    	// appendChild adds the DocumentType after any existing children, so it lands after the
    	// root element if one is already present.
    	document.appendChild(doctype);
    	log.debug("doctype: " + doctype.getPublicId());
        log.debug("document.getDoctype(): " + document.getDoctype());
    }

    private static void writeXml(Document document, String file) throws IOException, TransformerException{

        DOMSource domSource = new DOMSource(document);
        FileOutputStream out = new FileOutputStream("E:/Workspace/Templates/640/" + file);
        StreamResult xmlResult = new StreamResult(out);
        TransformerFactory transFactory = TransformerFactory.newInstance();
        Transformer transFormer = transFactory.newTransformer();
        DocumentType doctype = document.getDoctype();
        if (doctype != null) {
            String systemId = doctype.getSystemId();
            String publicId = doctype.getPublicId();
            // A public id is only emitted together with a system id; without a system id neither
            // property is set and no DOCTYPE declaration is requested.
            if (systemId != null) {
              transFormer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
              transFormer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);
            }
        }
        transFormer.transform(domSource, xmlResult);
        out.flush();
        out.close();
    }

    private static String getImportLibraryPayload() {
        StringBuilder payload = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader("E:/Workspace/Templates/caplibis/library_web_service_import_example3.xml"))) {
            String line;

            // readLine strips line terminators, so lines are joined with nothing between them:
            // "<a>" and "</a>" become "<a></a>", and text split across lines loses the break.
            while ((line = br.readLine()) != null) {
                payload.append(line);
            }

        } catch (FileNotFoundException e) {
            // On a missing or unreadable file the trace is printed and the text read so far,
            // possibly empty, is returned instead of an exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        log.debug(payload);
        return payload.toString();
    }

    private static String getExportLibraryPayload() {
        StringBuilder payload = new StringBuilder();

        payload.append("<Parts includescoping='true' exportrevisions='true'>");
        payload.append("  <Part partnumber='dev3'/>");
        payload.append("</Parts>");

        return payload.toString();
    }

    private static String getExportDesignPayload() {
        return "<wiringdesign  id='UID4dc3d7-13638fa1f04-167e5a5314cb9b3bb18b46d6c8c2276a'  />";
    }

    private static String getChangeDesignStatusPayload(String designID, String status) {
        // Both values are inserted without escaping into single-quoted attributes, so they must
        // not contain a single quote; designID "D1" and status "R" give <wiringdesign id='D1'
        // releasestatus='R'/>.
        return "<wiringdesign id='" + designID + "' releasestatus='" + status + "'/>";
    }

}

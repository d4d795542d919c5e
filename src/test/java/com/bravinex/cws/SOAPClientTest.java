/*
 * Exercises SOAPClient end to end against stubs/CisStandIn.java, run as a child process on a free
 * local port, and checks SOAPResponse on the replies. The process and the CisServer pointing at it
 * are static fields, started once before all tests and stopped after them, so every test shares
 * one server. The stub path is relative, so the tests must run from the project root.
 */
package com.bravinex.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Calls the CIS stand-in (stubs/CisStandIn.java), started here as the README starts it.
 */
public class SOAPClientTest {

    private static Process standIn;
    private static CisServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed at once so the child
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The launcher of the running JVM, which can run a single .java source file directly.
        String java = System.getProperty("java.home") + "/bin/java";
        // Error output is merged so that the one stream read below holds everything the child
        // prints.
        standIn = new ProcessBuilder(java, "stubs/CisStandIn.java", String.valueOf(port)).redirectErrorStream(true).start();
        // wait for its start line
        new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
        // Created only after the start line has arrived, so the stub is listening before the first
        // call.
        server = new CisServer("localhost", port);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
    }

    private static SOAPResponse importParts(String payload, boolean authenticate) throws Exception {
        SOAPRequest request = new SOAPRequest();
        request.setUsername("system");
        request.setPassword("YOUR_PASSWORD");
        request.setPayload(payload);
        request.build(authenticate);
        // Without authentication the header stays empty and the stub answers with a fault.
        return new SOAPClient().callService(request, server.getLibraryImporterService());
    }

    @Test
    public void libraryImportRepliesWithThePartsSent() throws Exception {
        SOAPResponse response = importParts("<Parts><Part partnumber='dev1'/><Part partnumber='dev2'/></Parts>", true);

        assertFalse(response.getFaultMessage(), response.hasFault());
        Document document = response.getSoapResponse();
        assertEquals("Parts", document.getDocumentElement().getLocalName());
        assertEquals(2, document.getElementsByTagName("Part").getLength());
        // The payload has no whitespace between the Part elements, so the last child is the dev2
        // element rather than a text node.
        assertEquals("dev2", document.getDocumentElement().getLastChild().getAttributes().getNamedItem("partnumber").getNodeValue());
    }

    @Test
    public void faults() throws Exception {
        SOAPResponse unauthenticated = importParts("<Parts/>", false);
        assertTrue(unauthenticated.hasFault());
        // The \S* lets the fault code carry a prefix such as soapenv: before Client.
        assertTrue(unauthenticated.getFaultMessage(),
                unauthenticated.getFaultMessage().matches("error code:\\S*Client error message:.*credentials are missing.*"));
        assertNull(unauthenticated.getSoapResponse());

        SOAPMessage nullResponse = MessageFactory.newInstance().createMessage();
        // A Server fault whose text is the null-response exception class name, which SOAPResponse
        // does not count as a fault.
        nullResponse.getSOAPBody().addFault(new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Server"),
                "chs.bridges.webservices.exceptions.WebServiceNullResponseException");
        assertFalse(new SOAPResponse(nullResponse).hasFault());

        SOAPResponse blank = new SOAPResponse(null);
        assertTrue(blank.hasFault());
        assertEquals("Response is blank or NULL", blank.getFaultMessage());
    }

    @Test
    public void savedBodyCarriesTheDocumentTypeOfItsDtdversion() throws Exception {
        // The public identifier takes its version from dtdversion and falls back to 1.109 when the
        // attribute is absent.
        assertEquals("<!DOCTYPE project PUBLIC \"-//Mentor Graphics Corporation//Project 1.200//EN\"", saved("<project dtdversion='1.200'/>"));
        assertEquals("<!DOCTYPE project PUBLIC \"-//Mentor Graphics Corporation//Project 1.109//EN\"", saved("<project/>"));
    }

    // the DOCTYPE's public part of the reply saved by saveBody, after a check that dtdversion is gone
    private static String saved(String payload) throws Exception {
        SOAPResponse response = importParts(payload, true);
        response.addDocumentType();
        File file = File.createTempFile("body", ".xml");
        file.deleteOnExit();
        response.saveBody(file);

        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("\"C:/MentorGraphics/CHS/dtd/project.dtd\">"));
        assertTrue(xml, xml.contains("<project/>"));
        return xml.substring(xml.indexOf("<!DOCTYPE"), xml.indexOf(" \"C:/"));
    }
}

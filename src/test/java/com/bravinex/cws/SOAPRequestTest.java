/*
 * Builds requests offline, without sending them, and checks where build puts the credentials and
 * the payload and that it refuses malformed XML.
 */
package com.bravinex.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Iterator;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;

import org.junit.Test;
import org.xml.sax.SAXException;

public class SOAPRequestTest {

    /**
     * The credentials are fixed, so only the payload varies between tests.
     */
    private static SOAPRequest request(String payload) {
        SOAPRequest request = new SOAPRequest();
        request.setUsername("system");
        request.setPassword("secret");
        request.setPayload(payload);
        return request;
    }

    @Test
    public void buildPutsCredentialsInHeaderAndPayloadInBody() throws Exception {
        SOAPRequest request = request("<Parts><Part partnumber='dev1'/></Parts>");
        request.build(true);

        // Username comes before password because build adds them in that order.
        Iterator<?> header = request.getRequest().getSOAPHeader().getChildElements();
        SOAPElement username = (SOAPElement) header.next();
        SOAPElement password = (SOAPElement) header.next();
        assertEquals("chs:chsusername", username.getNodeName());
        // The prefix and the namespace URI are both chs.
        assertEquals("chs", username.getNamespaceURI());
        assertEquals("system", username.getValue());
        assertEquals("chs:chspassword", password.getNodeName());
        assertEquals("secret", password.getValue());
        assertEquals("Parts", request.getRequest().getSOAPBody().getChildElements().next().getLocalName());
    }

    @Test
    public void buildWithoutAuthenticationSendsNoCredentials() throws Exception {
        SOAPRequest request = request("<Parts/>");
        request.build(false);

        SOAPHeader header = request.getRequest().getSOAPHeader();
        // Either a missing header or one with no children passes, so the test assumes nothing
        // about whether SAAJ creates an empty header.
        assertFalse(header != null && header.getChildElements().hasNext());
    }

    @Test(expected = SAXException.class)
    public void malformedPayloadIsRefused() throws Exception {
        // The unclosed root tag makes the parser inside build throw SAXException.
        request("<Parts>").build(true);
    }
}

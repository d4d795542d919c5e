/*
 * Stand-in for the CIS web server of Capital Harness Systems (CHS), so that the client can be run
 * and tested without it. It does none of the CAD system's work: each service under /chs/cis/ checks
 * that the SOAP header carries the CHS credentials (any password is taken) and sends the first
 * element of the request's body back in the reply.
 *
 * Start: java stubs/CisStandIn.java [port]   (port 49901 by default, bound to localhost)
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CisStandIn {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String CHS = "chs";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 49901;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/chs/cis/", CisStandIn::handle);
        server.start();
        System.out.println("CIS stand-in listening on localhost:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring("/chs/cis/".length());
        System.out.println(exchange.getRequestMethod() + " " + service);
        int status = 200;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document request = dbf.newDocumentBuilder().parse(in);
            Document response = dbf.newDocumentBuilder().newDocument();
            Element envelope = response.createElementNS(SOAP_ENV, "soapenv:Envelope");
            Element body = response.createElementNS(SOAP_ENV, "soapenv:Body");
            response.appendChild(envelope).appendChild(body);
            if (credential(request, "chsusername").isEmpty() || credential(request, "chspassword").isEmpty()) {
                status = 500;
                Element fault = response.createElementNS(SOAP_ENV, "soapenv:Fault");
                fault.appendChild(response.createElement("faultcode")).setTextContent("soapenv:Client");
                fault.appendChild(response.createElement("faultstring"))
                        .setTextContent("The chsusername and chspassword credentials are missing from the SOAP header");
                body.appendChild(fault);
            } else {
                Node requestBody = request.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
                for (Node child = requestBody.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        body.appendChild(response.importNode(child, true));
                        break;
                    }
                }
            }
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(response), new StreamResult(reply));
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.size());
        exchange.getResponseBody().write(reply.toByteArray());
        exchange.close();
    }

    // the text of the header element of that name in namespace chs, or "" where there is none
    private static String credential(Document request, String name) {
        NodeList headers = request.getElementsByTagNameNS(SOAP_ENV, "Header");
        if (headers.getLength() == 0) {
            return "";
        }
        NodeList found = ((Element) headers.item(0)).getElementsByTagNameNS(CHS, name);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }
}

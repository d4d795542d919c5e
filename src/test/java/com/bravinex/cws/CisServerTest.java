/*
 * Checks how CisServer joins host, port, context and service name into service URLs.
 */
package com.bravinex.cws;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CisServerTest {

    @Test
    public void serviceUrlIsBuiltFromHostPortAndContext() throws Exception {
        CisServer server = new CisServer("localhost", 49901);
        assertEquals("http://localhost:49901/chs/cis/ImportLibraryParts", server.getLibraryImporterService().toString());

        // The context is inserted as given, slashes included.
        server.setContext("/other/");
        assertEquals("http://localhost:49901/other/ListProjects", server.getProjectsListService().toString());
    }
}

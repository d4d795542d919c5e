/*
 * Builds http endpoint URLs for named remote services from a host, a port and a context path. Each
 * public getter passes one ServiceConstant name to the private getService. getService appends that
 * name to the context and wraps host, port and path in a new URL on every call. Host, port and
 * context are mutable state read at call time, so a setter affects every URL built afterwards but
 * not URLs already returned.
 */
package com.bravinex.cws;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Utility class to encapsulate connectivity to the Web Server
 * used to connect to the CIS Server.
 *
 */
public class CisServer {

    /**
     * These are the defaults used by the no-argument constructor; the two-argument constructor
     * replaces host and port but keeps this context.
     */
    private String host = "localhost";
    private int port = 49901;
    /**
     * The service name is appended directly, so the context must end with a slash: with "/a/" and
     * "ListProjects" the path is "/a/ListProjects", while "/a" would give "/aListProjects".
     */
    private String context = "/chs/cis/";

    public CisServer() {
        super();
    }

    /**
     * this() adds nothing beyond the field initializers, which run either way; host and port are
     * then overwritten and stored as given, without any checks.
     */
    public CisServer(String host, int port) {
        this();
        this.host = host;
        this.port = port;
    }

    /**
     * Every getter from here down to the properties delegates to getService with one
     * ServiceConstant value, so the only checked exception is the one the URL constructor can
     * raise.
     */
    public URL getProjectsListService() throws MalformedURLException {
        return getService(ServiceConstant.PROJECTS_LIST);
    }

    public URL getDesignsListService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGNS_LIST);
    }

    public URL geDiagramsListtService() throws MalformedURLException {
        return getService(ServiceConstant.DIAGRAMS_LIST);
    }

    public URL getSVGDiagramGeneratorService() throws MalformedURLException {
        return getService(ServiceConstant.SVG_DIAGRAM_GENERATOR);
    }

    public URL getDXFDiagramGeneratorService() throws MalformedURLException {
        return getService(ServiceConstant.DXF_DIAGRAM_GENERATOR);
    }

    public URL getSVGSymbolGeneratorService() throws MalformedURLException {
        return getService(ServiceConstant.SVG_SYMBOL_GENERATOR);
    }

    public URL getDesignExporterService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGN_EXPORTER);
    }

    public URL getReporterService() throws MalformedURLException {
        return getService(ServiceConstant.REPORTER);
    }

    public URL getOptionInformationExporterService() throws MalformedURLException {
        return getService(ServiceConstant.OPTION_INFORMATION_EXPORTER);
    }

    public URL getObjectTypeInformationExporterService() throws MalformedURLException {
        return getService(ServiceConstant.OBJECT_TYPE_INFORMATION_EXPORTER);
    }

    public URL getUsageDefinitionsExporterService() throws MalformedURLException {
        return getService(ServiceConstant.USAGE_DEFINITIONS_EXPORTER);
    }

    public URL getSecurityDataExporterService() throws MalformedURLException {
        return getService(ServiceConstant.SECURITY_DATA_EXPORTER);
    }

    public URL getDesignReleaseStatusUpdateService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGN_RELEASE_STATUS_UPDATE);
    }

    public URL getWirePropertiesUpdateService() throws MalformedURLException {
        return getService(ServiceConstant.WIRING_PROPERTIES_UPDATE);
    }

    public URL getOptionInformationImporterService() throws MalformedURLException {
        return getService(ServiceConstant.OPTION_INFORMATION_IMPORTER);
    }

    public URL getObjectTypeInformationImporterService() throws MalformedURLException {
        return getService(ServiceConstant.OBJECT_TYPE_INFORMATION_IMPORTER);
    }

    public URL getLibraryImporterService() throws MalformedURLException {
        return getService(ServiceConstant.LIBRARY_IMPORTER);
    }

    public URL getDesignRevisionService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGN_REVISION);
    }

    public URL getProjectTemplateExporterService() throws MalformedURLException {
        return getService(ServiceConstant.PROJECT_TEMPLATE_EXPORTER);
    }

    public URL getSystemDataExporterService() throws MalformedURLException {
        return getService(ServiceConstant.SYSTEM_DATA_EXPORTER);
    }

    public URL getLibraryPartsExporterService() throws MalformedURLException {
        return getService(ServiceConstant.LIBRARY_PARTS_EXPORTER);
    }

    public URL getDesignBridgeOutService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGN_BRIDGE_OUT);
    }

    public URL getDesignImporterService() throws MalformedURLException {
        return getService(ServiceConstant.DESIGN_IMPORTER);
    }

    public URL getSymbolExporterService() throws MalformedURLException {
        return getService(ServiceConstant.SYMBOL_EXPORTER);
    }

    public URL getSymbolImporterService() throws MalformedURLException {
        return getService(ServiceConstant.SYMBOL_IMPORTER);
    }



    // == properties

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getContext() {
        return context;
    }

    /**
     * No validation or normalisation is applied; a context without a leading or trailing slash is
     * used verbatim in every later path.
     */
    public void setContext(String context) {
        this.context = context;
    }


    // == private methods

    private URL getService(String serviceName) throws MalformedURLException {
        // The four-argument URL constructor joins the parts without encoding; port -1 selects the
        // protocol's default port, and a port below -1 makes it throw MalformedURLException.
        return new URL("http", host, port, context + serviceName);
    }

}

/*
 * Lists the service names that CisServer appends to its context path. Each constant here is used
 * by exactly one CisServer getter, and its value becomes the last path segment exactly as written.
 */
package com.bravinex.cws;

/**
 * 
 * Names of the CHS web services.
 *
 */
public class ServiceConstant {

    /**
     * Values are placed into the URL path without encoding, so they must stay free of spaces and
     * reserved characters; changing one points its getter at a different path.
     */
    public static final String PROJECTS_LIST = "ListProjects";
    public static final String DESIGNS_LIST = "ListDesigns";
    public static final String DIAGRAMS_LIST = "ListDesignDiagrams";
    public static final String SVG_DIAGRAM_GENERATOR = "SVGDiagrams";
    public static final String DXF_DIAGRAM_GENERATOR = "DXFDiagrams";
    public static final String SVG_SYMBOL_GENERATOR = "SVGSymbol";
    public static final String DESIGN_EXPORTER = "ExportProjectDesign";
    public static final String REPORTER = "ReporterService";
    public static final String OPTION_INFORMATION_EXPORTER = "ExportOptions";
    public static final String OBJECT_TYPE_INFORMATION_EXPORTER = "ExportObjectTypeInfo";
    public static final String USAGE_DEFINITIONS_EXPORTER = "ExportDeviceUsages";
    public static final String SECURITY_DATA_EXPORTER = "ExportSecurityData";
    public static final String DESIGN_RELEASE_STATUS_UPDATE = "ReleaseDesign";
    /**
     * Used by getWirePropertiesUpdateService, whose name differs from this constant's.
     */
    public static final String WIRING_PROPERTIES_UPDATE = "BridgeInWiring";
    public static final String OPTION_INFORMATION_IMPORTER = "ImportOptions";
    public static final String OBJECT_TYPE_INFORMATION_IMPORTER = "ImportObjectTypeInfo";
    /**
     * This is the only service that main in Demo calls.
     */
    public static final String LIBRARY_IMPORTER = "ImportLibraryParts";
    public static final String DESIGN_REVISION = "DesignRevision";
    public static final String PROJECT_TEMPLATE_EXPORTER = "ExportProjectTemplate";
    public static final String SYSTEM_DATA_EXPORTER = "ExportSystemData";
    public static final String LIBRARY_PARTS_EXPORTER = "ExportLibraryParts";
    public static final String DESIGN_BRIDGE_OUT = "BridgeOutDesign";
    public static final String DESIGN_IMPORTER = "ImportDesign";
    public static final String SYMBOL_EXPORTER = "SymbolLibraryExport";
    public static final String SYMBOL_IMPORTER = "SymbolLibraryImport";

}

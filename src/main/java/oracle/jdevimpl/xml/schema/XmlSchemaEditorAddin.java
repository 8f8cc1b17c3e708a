/*
 * Plugs XML Schema editing into the IDE. The instance methods answer the editor framework's
 * questions about the editor class, menu entry, default status and duplication, while initialize
 * does the one-time wiring. That wiring registers a bundled XDB schema and builds a metadata
 * provider from two bundled metadata files. It binds XmlSchemaNode to an explorer, a document
 * description, this addin and two layout listeners, then hooks up the palette item handler, the
 * context-menu controller and a schema generation wizard. The addin is itself the layout listener,
 * so onInitializeLayout runs for both registered editor types.
 */
package oracle.jdevimpl.xml.schema;

import java.net.URL;

import oracle.bali.xml.addin.SchemaRegistryAddin;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.addin.palette.XMLPaletteManager;
import oracle.bali.xml.gui.jdev.StandardXmlVisualEditor;
import oracle.bali.xml.gui.jdev.explorer.XmlExplorer;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.layout.Layout;
import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.ide.model.DocumentInfo;
import oracle.ide.util.MenuSpec;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.util.SwingUtils;
import oracle.jdevimpl.xml.dtd.SchemaGenerateWizard;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * Adds an XML Schema design view to JDeveloper.
 */
public class XmlSchemaEditorAddin extends EditorAddin 
                                  implements PreferredLayoutListener {
  /**
   * Controller
   */
  private XmlSchemaEditorController controller;

  /**
   * Menu Spec
   */
  private MenuSpec menuSpec;

  /**
   * XDB Schema
   */
  private static final String XDB_SCHEMA = 
    "XDBExt.xsd"; //$NON-NLS-1$

  /**
   * Metadata file for XDB extension
   */
  private static final String XDB_METADATA_FILE = 
    "XDBExtMetadata.xml"; //$NON-NLS-1$

  /**
   * Metadata file for XML Schema
   */
  private static final String XSD_METADATA_FILE = 
    "XmlSchemaMetadata.xml"; //$NON-NLS-1$

  /**
   * Provider Id for the XML Schema metadata
   */
  protected static final String XSD_METADATA_PROVIDER_ID =
    "xml schema metadata"; //$NON-NLS-1$

  public XmlSchemaEditorAddin() {
    super();
  }

  /**
   * initialize reuses this class as the key for the explorer, the first preferred-layout listener
   * and the palette handler, so changing it moves all three registrations together.
   */
  public Class getEditorClass() {
    return StandardXmlVisualEditor.class;
  }

  /**
   * Returns true.
   * @return true
   */
  public boolean isDefault() {
    return true;
  }
 
  public MenuSpec getMenuSpecification() {
    // Built on the first request and cached in the field, so later calls return the same MenuSpec
    // instance.
    if (menuSpec == null) {
      menuSpec = new MenuSpec(
          XmlSchemaArb.getString(XmlSchemaArb.XML_SCHEMA_EDITOR),
          XmlSchemaArb.getInteger(XmlSchemaArb.XML_SCHEMA_EDITOR_MNEMONIC),
          XmlSchemaArb.getInstance(),
          XmlSchemaArb.XML_SCHEMA_EDITOR_ICON
      );
    }
    return menuSpec;
  }
  
  public void initialize() {
    // register XDB schema
    URL xdbSchemaURL = XmlSchemaEditorAddin.class.getResource(XDB_SCHEMA);
    // The bundled schema is found relative to this class's package and is registered for the .xsd
    // extension before any metadata work starts.
    SchemaRegistryAddin.registerSchema(xdbSchemaURL, ".xsd"); //$NON-NLS-1$
    
    // register metadata for XML Schema and XDB 
    URL xsdMetadataURL = XmlSchemaEditorAddin.class.getResource(XSD_METADATA_FILE);
    URL xdbMetadataURL = XmlSchemaEditorAddin.class.getResource(XDB_METADATA_FILE);
    
    // create a group of metadata files for standalone use
    StandaloneMetadataFileRegistry registry = 
      new StandaloneMetadataFileRegistry();
    // Both metadata files share one try block. If the XML Schema file fails, the XDB file is never
    // tried, the error is shown in a dialog and initialization goes on, so the provider below is
    // built from whatever files were added.
    try {
      StandaloneMetadataFile xsdMetadata = 
        OracleStandaloneMetadataFactory.createStandaloneMetadataFile(xsdMetadataURL);
      registry.addStandaloneMetadataFile(xsdMetadata);
      
      StandaloneMetadataFile xdbMetadata =
        OracleStandaloneMetadataFactory.createStandaloneMetadataFile(xdbMetadataURL);
      registry.addStandaloneMetadataFile(xdbMetadata);
    } catch (StandaloneMetadataFileException smfe) {
      ExceptionDialog.showExceptionDialog(SwingUtils.getToplevelWindow(), 
                                          smfe);
    }
    
    // create a standalone metadata provider and register it under the previously defined ID    
    StandaloneMetadataProvider provider = 
      new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(),
                                     registry);
    // The provider layers the bundled files over the registry's base provider and is published
    // under XSD_METADATA_PROVIDER_ID, a protected constant that subclasses can use to refer to the
    // same ID.
    MetadataRegistry.getInstance().registerMetadataProvider(XSD_METADATA_PROVIDER_ID, 
                                                            provider);

    // register explorer for the XMLSchemaNode
    ExplorerManager explorerManager = ExplorerManager.getExplorerManager();
    // Explorer registration is skipped when no explorer manager is available.
    if (explorerManager != null) {
      explorerManager.register(XmlSchemaNode.class, 
                               SchemaExplorer.class, 
                               getEditorClass(), 
                               XmlSchemaArb.getString(XmlSchemaArb.XML_SCHEMA_EXPLORER),
                               null);
    }

    // register editor for the XMLSchemaNode
    DocumentInfo documentInfo = 
      new DocumentInfo(
        XmlSchemaArb.getString(XmlSchemaArb.XML_SCHEMA_DOCUMENT),
        XmlSchemaArb.getInstance(), 
        XmlSchemaArb.XML_SCHEMA_ICON);
    // Maps .xsd files to XmlSchemaNode, described by the name and icon held in documentInfo.
    XMLEditorAddin.register(XmlSchemaNode.class,
                            ".xsd", //$NON-NLS-1$
                            null,
                            true,
                            null,
                            true,
                            documentInfo);
    
    // register this editor addin for the XMLSchemaNode
    EditorManager editorManager = EditorManager.getEditorManager();
    if (editorManager != null) {
      // Ties this addin to XmlSchemaNode documents, but only when an editor manager is available.
      editorManager.register(this, new Class[] { XmlSchemaNode.class });
    }
      
    // register dynamic layouts
    EditorManager.getEditorManager()
      .registerPreferredLayoutListener(XmlSchemaNode.class,
                                       getEditorClass(), 
                                       XmlSchemaArb.getString(XmlSchemaArb.LAYOUT_NAME), 
                                       this);
      
    // A second listener under the same layout name covers the source code editor. The palette and
    // inspector settings in onInitializeLayout therefore apply whether a schema is opened in the
    // visual editor or in the code editor.
    EditorManager.getEditorManager()
      .registerPreferredLayoutListener(XmlSchemaNode.class, 
                                       CodeEditor.class,
                                       XmlSchemaArb.getString(XmlSchemaArb.LAYOUT_NAME), 
                                       this);

    // Registering XMLSchema components for palette.
    XMLPaletteManager.registerItemHandler(XmlSchemaItemHandler.getInstance(), getEditorClass());

    // register the controller as context menu listener
    controller = new XmlSchemaEditorController();
    // The controller is kept in a field and added as a listener on the shared editor context menu;
    // XmlSchemaDesignGui checks incoming actions against this controller's command IDs.
    EditorManager.getEditorManager().getContextMenu().addContextMenuListener(controller);
    
    // register XML Schema generation wizard
    WizardManager.getInstance().registerWizard(new SchemaGenerateWizard());
  }

  /**
   * Documents of this kind support only one open window at a time.
   * @return false
   */
  public boolean isDuplicable() {
    return false;
  }
  
  /**
   * An explorer subclass with no behavior of its own; it gives the explorer registration for
   * XmlSchemaNode its own class.
   */
  public static class SchemaExplorer extends XmlExplorer {
    public SchemaExplorer() {
    }
  }
  
  public void onInitializeLayout(PreferredLayoutEvent e) {
    Layout layout = e.getLayout();
    // Layout properties hold strings, so Boolean.TRUE.toString() stores "true" to show the palette
    // and inspector when a layout is first set up for either registered editor.
    layout.setProperty("Layout.ShowPalette2", Boolean.TRUE.toString()); //$NON-NLS-1$
    layout.setProperty("Layout.ShowInspector", Boolean.TRUE.toString()); //$NON-NLS-1$
  }
  
  /**
   * Nothing changes when a preferred layout is activated; only the initialization callback sets
   * properties.
   */
  public void onPreferredLayoutActivate(PreferredLayoutEvent e) {    
  }

}

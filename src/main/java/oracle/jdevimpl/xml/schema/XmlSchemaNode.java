/*
 * Registers schema documents with the XML source-node framework. It supplies the schema view and
 * GUI factories, turns on expert items, and builds an XmlSchemaModel on the provider looked up
 * under the schema metadata key. It also adds the package's dependency metadata to the indexing
 * URLs and caches the node icon in a static field shared by all instances.
 */
package oracle.jdevimpl.xml.schema;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlPreferences;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * Class to handle the schema source node registration
 */
public class XmlSchemaNode extends XMLSourceNode
{

  /**
   * Returns <code>true</code> if JDeveloper is configured to load schemas from
   * remote locations.
   * 
   * @return <code>true</code> if JDeveloper is configured to load schemas from
   *         remote locations
   */
  public static boolean isLoadRemoteSchemas()
  {
    // Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
    // case; an unset property or any other value gives false.
    return Boolean.getBoolean("jdev.load.remote.schemas");
  }

  //-------------------------------------------------------------------------
  // Public Methods
  //-------------------------------------------------------------------------
  public Icon getIcon()
  {
    if (_icon == null)
    {
      _icon = XmlSchemaArb.getIcon(XmlSchemaArb.XML_SCHEMA_ICON);
    }
    return _icon;
  }

  //-------------------------------------------------------------------------
  // provider methods
  //-------------------------------------------------------------------------
  protected void registerViewFactories(JDevXmlContext context)
  {
    context.registerViewFactory(XmlSchemaViewFactory.getInstance());
  }

  protected void registerGuiFactories(JDevXmlContext context)
  {
    context.registerGuiFactory(XmlSchemaGuiFactory.getInstance());
  }

  protected void registerServiceProviders(JDevXmlContext context)
  {
    context.setPreferenceValue(XmlPreferences.SHOW_EXPERT_ITEMS, Boolean.TRUE);
  }

  protected MetadataProvider createMetadataProvider(JDevXmlContext context, boolean forLayout)
  {
    // Both parameters are ignored; every call asks the registry for the same key that
    // XmlSchemaModel's no-argument constructor uses.
    return MetadataRegistry.getInstance().
        getMetadataProvider("xml schema metadata");
  }

  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider)
  {
    return new XmlSchemaModel(provider);
  }
  
  /* (non-Javadoc)
   * @see oracle.bali.xml.metadata.XmlDocumentNode#getIndexingMetadataURLS()
   */
  public List<URL> getIndexingMetadataURLS() {
    List<URL> superList = super.getIndexingMetadataURLS();
    // getResource resolves the relative name against this class's package; if the resource is
    // missing, the inherited list is returned unchanged.
    URL url = getClass().getResource("dependency/dependency-metadata.xml");
    if (url != null) 
    {
      // An empty inherited list yields an immutable one-element list. Otherwise a new list holds
      // the inherited URLs followed by this one, leaving the inherited list unmodified.
      if (superList.isEmpty()) return Collections.singletonList(url);

      List<URL> urls = new ArrayList<URL>(superList.size()+1);
      urls.addAll(superList);urls.add(url);
      return urls;
    }
    return superList;
  }

  //-------------------------------------------------------------------------
  // data fields
  //-------------------------------------------------------------------------

  private static Icon _icon;
  public static final String EXTENSION = ".xsd";

}

/*
 * Base for schema declarations identified by a qualified name. The constructor cuts the name out
 * of a range of the node's text, resolves its namespace, and stores the file URL from the context.
 * During a traversal, handleStartNode files the declaration in a map kept in the traversal data
 * under the subclass's key, which getDeclarationMap later reads back. Subclasses supply the key
 * and label and may override the namespace lookup.
 */
package oracle.jdeveloper.xml.schema.dependency;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class NamedDeclaration extends XmlIndexDeclaration implements TraversalHandler
{
  protected QName qname;
  private URL url;

  /**
   * Returns null when no declaration under that key has been registered in this traversal yet.
   */
  public static final Map<QName,NamedDeclaration> getDeclarationMap( TraversalData traversalData , String key )
  {
    return (Map<QName,NamedDeclaration>)traversalData.get( key );
  }

  private static final Map<QName,NamedDeclaration> getOrCreateDeclarationMap( MutableTraversalData traversalData , String key )
  {
    Map<QName,NamedDeclaration> map = (Map<QName,NamedDeclaration>) traversalData.get( key );
    // The first declaration seen for a key creates and stores the map; later ones add to the same
    // map.
    if( map == null )
    {
      map = new HashMap<QName,NamedDeclaration>();
      traversalData.put(key ,map);
    }
    return map;
  }

  public NamedDeclaration( XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
    // getValue reads the start and end indices set by the super constructor, so this line must
    // come after that call.
    this.qname = getQName( node );
    this.url = xmlContext.getURL();
  }

  public QName getQName()
  {
    return qname;
  }

  public URL getFileURL()
  {
    return url;
  }

  public void handleStartNode( XmlModel model , Node node , MutableTraversalData traversalData )
  {
    // A second declaration with the same qualified name under the same key replaces the earlier
    // entry, so the last one visited wins.
    if( qname != null )
      getOrCreateDeclarationMap( traversalData, getReferenceKey() ).put( qname, this );
  }

  public void handleEndNode( XmlModel model , Node node , MutableTraversalData traversalData )
  {
  }

  public String getReferenceValue( DependencyContext context )
  {
    // Only the local name is returned, so the namespace plays no part in this value.
    return qname.getLocalPart();
  }

  protected QName getQName( Node node )
  {
    // Example: value text "po:item" with range 3 to 7 inside a schema whose targetNamespace is
    // urn:a gives local part "item" in namespace urn:a.
    String value = getValue( node );
    String ns = getTargetNamespace( node );
    return new QName( ns , value );
  }

  protected final String getValue( Node node )
  {
    String nodeValue = DomUtils.getTextNodeValue( node );
    // A range past the end of the node text throws StringIndexOutOfBoundsException.
    return nodeValue.substring( getStartIndex() , getEndIndex() );
  }

  protected String getTargetNamespace( Node node )
  {
    // The node must be an attribute; any other node type fails this cast.
    Attr attr = (Attr)node;
    Element element = attr.getOwnerElement();
    if( element != null )
    {
      Element schemaElement = ModelUtils.getSchemaElement( element );
      if( schemaElement != null )
      {
        String targetNamespace = schemaElement.getAttributeNS( null , "targetNamespace" );
        if( ModelUtil.hasLength( targetNamespace ) )
          return targetNamespace;
      }
    }
    // Null is returned when the attribute has no owner element, no schema element is found, or
    // targetNamespace is missing or empty.
    return null;
  }
  
  public Node getNode()
  {
    // Resolves the node with a new JDevDependencyContext instead of one supplied by the caller.
    return getNode( new JDevDependencyContext() );
  }  
}

/*
 * Declaration for a named element, registered under the element reference key; it differs from the
 * other declarations in how it picks the namespace.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.javatools.util.ModelUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementDeclaration extends NamedDeclaration
{
  public ElementDeclaration( XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }

  protected String getDisplayNameImpl( DependencyContext context )
  {
    return "Element " + qname.getLocalPart();
  }

  public String getReferenceKey()
  {
    return "XSD_ELEMENT_REFERENCES";
  }
  
  protected String getTargetNamespace( Node node )
  {
    Attr attr = (Attr)node;
    Element element = attr.getOwnerElement();
    // The element's own targetNamespace attribute wins over the enclosing schema's when it has
    // length; DOM returns an empty string when the attribute is absent, which falls back to the
    // parent lookup.
    String ns = element.getAttributeNS( null , "targetNamespace" );
    if( ModelUtil.hasLength( ns ) )
      return ns;
    else
      return super.getTargetNamespace( node );
  }
}

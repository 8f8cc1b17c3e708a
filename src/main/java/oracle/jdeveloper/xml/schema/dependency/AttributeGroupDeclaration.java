/*
 * Marks a named attribute group declaration and returns the same key string as the attribute group
 * reference classes.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class AttributeGroupDeclaration extends NamedDeclaration
{
  public AttributeGroupDeclaration( XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }

  protected String getDisplayNameImpl( DependencyContext context )
  {
    // The label drops the namespace and shows only the local name, so same-named groups from
    // different namespaces look alike.
    return "Attribute Group " + qname.getLocalPart();
  }
  
  public String getReferenceKey()
  {
    return "XSD_ATTRIBUTE_GROUP_REFERENCES";
  }  
}

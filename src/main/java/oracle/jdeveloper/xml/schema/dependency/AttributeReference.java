/*
 * Reference to an attribute by name, keyed by the same string AttributeDeclaration uses when it
 * registers itself, and labelled with the local part only.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class AttributeReference extends NamedReference
{
  public AttributeReference(XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }

  protected String getReferenceKey()
  {
    return "XSD_ATTRIBUTE_REFERENCES";
  }
  
  protected String getDisplayNameImpl( DependencyContext context )
  {
    return "Attribute " + qname.getLocalPart();
  }
}

/*
 * Reference to an element by name, using the same key string as ElementDeclaration and
 * ElementReferenceFactory, with a label built from the local name alone.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class ElementReference extends NamedReference
{
  public ElementReference(XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }

  protected String getReferenceKey()
  {
    return "XSD_ELEMENT_REFERENCES";
  }
  
  protected String getDisplayNameImpl( DependencyContext context )
  {
    return "Element " + qname.getLocalPart();
  }
}

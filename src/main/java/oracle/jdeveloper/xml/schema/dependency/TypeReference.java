/*
 * A named reference to a type that uses the shared type reference key and is shown as "Type"
 * followed by the local part of its qualified name.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class TypeReference extends NamedReference
{
  public TypeReference( XmlContext context, Node node, int start, int end)
  {
      super( context, node, start, end);
  }

  protected String getReferenceKey()
  {
        return "XSD_TYPE_REFERENCES";
  }
  
  protected String getDisplayNameImpl( DependencyContext context) 
  {
    return "Type " + qname.getLocalPart();
  }
}

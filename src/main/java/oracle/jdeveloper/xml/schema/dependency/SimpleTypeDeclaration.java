/*
 * Represents a declaration of a simple type, shown in dependency views as "Simple Type" followed
 * by the local part of its qualified name.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class SimpleTypeDeclaration extends TypeDeclaration
{
  public SimpleTypeDeclaration( XmlContext context, Node node, int start, int end)
  {
        super( context, node, start, end);
  }
  
  protected String getDisplayNameImpl( DependencyContext context) 
  {
    // For example, a local part of "sizeType" gives "Simple Type sizeType".
    return "Simple Type " + qname.getLocalPart();
  }
}

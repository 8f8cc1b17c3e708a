/*
 * Declaration for a named complex type; naming and key handling come from the parent class, and
 * only the display label is set here.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class ComplexTypeDeclaration extends TypeDeclaration
{
  public ComplexTypeDeclaration( XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }
  
  protected String getDisplayNameImpl( DependencyContext context )
  {
    return "Complex Type " + qname.getLocalPart();
  }
}

/*
 * Declaration for a named model group; NamedDeclaration derives its qualified name and registers
 * it in the traversal map under the group reference key below.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class GroupDeclaration extends NamedDeclaration
{
  public GroupDeclaration( XmlContext xmlContext , Node node , int startIndex , int endIndex )
  {
    super( xmlContext , node , startIndex , endIndex );
  }

  protected String getDisplayNameImpl( DependencyContext context )
  {
    return "Group " + qname.getLocalPart();
  }
  
  public String getReferenceKey()
  {
    return "XSD_GROUP_REFERENCES";
  }  
}

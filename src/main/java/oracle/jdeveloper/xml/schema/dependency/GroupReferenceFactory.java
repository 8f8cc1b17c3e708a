/*
 * Produces a GroupReference covering the whole value, from index 0 to value.length(), and answers
 * the group reference key for it.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class GroupReferenceFactory extends NamedReferenceFactory
{
  public Reference getReference( XmlContext xmlContext , Node node , String value )
  {
    return new GroupReference( xmlContext , node , 0 , value.length() );
  }

  protected String getReferenceKey()
  {
    return "XSD_GROUP_REFERENCES";
  }

}

/*
 * Builds an AttributeReference covering the full value, indices 0 to value.length(), so for
 * "xs:lang" the range is 0 to 7.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class AttributeReferenceFactory extends NamedReferenceFactory
{
  public Reference getReference( XmlContext xmlContext , Node node , String value )
  {
    return new AttributeReference( xmlContext , node, 0 , value.length() );
  }

  protected String getReferenceKey()
  {
    return "XSD_ATTRIBUTE_REFERENCES";
  }

}

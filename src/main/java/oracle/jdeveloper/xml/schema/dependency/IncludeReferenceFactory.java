/*
 * Schema reference factory that resolves the namespace through ModelUtils from the attribute's
 * owner element instead of reading an attribute.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IncludeReferenceFactory extends SchemaReferenceFactory
{
  public IncludeReferenceFactory()
  {
    super();
  }
  
  protected String getTargetNamespace( XmlContext xmlContext , Node node , String schemaLocation )
  {
    Attr attr = (Attr)node;
    Element element = attr.getOwnerElement();
    String ns = ModelUtils.getTargetNamespace( element );
    // A null result becomes an empty string, so this method never returns null.
    if( ns == null )
      return "";
    else
      return ns;
  } 

}

/*
 * Builds a TypeReference for a node whose span covers the whole content string, and uses the
 * shared type reference key.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class TypeReferenceFactory extends NamedReferenceFactory
{
  public Reference getReference( XmlContext context, Node node, String content)
  {
    // The span runs from offset 0 to the content length, so an empty string gives the span 0 to 0.
    return new TypeReference( context, node, 0, content.length());
  }

  protected String getReferenceKey()
  {
        return "XSD_TYPE_REFERENCES";
  }
}

/*
 * Abstract base for named type declarations, keyed under the same key string that TypeReference
 * and TypeReferenceFactory return.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class TypeDeclaration extends NamedDeclaration
{
  public TypeDeclaration( XmlContext context, Node node, int start, int end)
  {
        super( context, node, start, end);
  }
 
  public String getReferenceKey()
  {
    return "XSD_TYPE_REFERENCES";
  }
}

/*
 * Schema reference factory that flags itself as an import and takes the namespace from the owner
 * element's namespace attribute.
 */
package oracle.jdeveloper.xml.schema.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImportReferenceFactory extends SchemaReferenceFactory {
  public ImportReferenceFactory() {
    super();
  }
  
  protected String getTargetNamespace( XmlContext xmlContext , Node node , String schemaLocation )
  {
    Attr attr = (Attr)node;
    Element element = attr.getOwnerElement();
    // Under DOM rules, a missing namespace attribute yields an empty string here.
    return element.getAttributeNS( null , "namespace" );
  }

  protected boolean isImportReference()
  {
    return true;
  } 

}

// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.ReferenceFactory (host program): makes the references
// an attribute (or text) holds; named in indexing metadata, answered by XmlMetadataResolver.getReferenceFactory.
package oracle.bali.xml.model.dependency;

import java.util.Collection;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ReferenceFactory {
  public abstract Collection<Reference> getReferences(XmlContext context, Node node, String value);
}

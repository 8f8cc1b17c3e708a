// Stand-in for JDeveloper's oracle.bali.xml.metadata.XmlKey (host program): identifies a kind of node for metadata
// and grammar: its node type, the path of element names from the root and, for attributes, the attribute's name.
package oracle.bali.xml.metadata;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface XmlKey {
  short getNodeType();
  /** The element names from the root down to the element (the owner element for attributes and text). */
  List<QualifiedName> getElementQNamePath();
  /** The last name of the path, null if empty. */
  QualifiedName getElementQName();
  /** The namespace of the attribute (attribute keys) or of the element. */
  String getNamespace();
  /** The local name of the attribute (attribute keys) or of the element. */
  String getLocalName();
}

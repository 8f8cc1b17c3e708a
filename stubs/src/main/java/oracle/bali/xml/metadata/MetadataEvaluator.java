// Stand-in for JDeveloper's oracle.bali.xml.metadata.MetadataEvaluator (host program): metadata items for a key,
// for a node of a model.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public interface MetadataEvaluator {
  /** The value of the item for the key (node may be null), else null. */
  Object getMetadataItem(XmlKey key, QualifiedName item, Node node);
}

// Stand-in for JDeveloper's oracle.bali.xml.metadata.MetadataProvider (host program): answers metadata items by key.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public interface MetadataProvider {
  /** The value of the item for the key, else null. */
  Object getMetadataItem(XmlKey key, QualifiedName item);
}

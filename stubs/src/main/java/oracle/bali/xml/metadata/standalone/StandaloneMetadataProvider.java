// Stand-in for JDeveloper's oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider (host program): the items
// of a group of metadata files, else those of a base provider.
package oracle.bali.xml.metadata.standalone;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

public class StandaloneMetadataProvider implements MetadataProvider {
  private final MetadataProvider _base;
  private final StandaloneMetadataFileRegistry _files;

  public StandaloneMetadataProvider(MetadataProvider base, StandaloneMetadataFileRegistry files) {
    _base = base;
    _files = files;
  }

  public Object getMetadataItem(XmlKey key, QualifiedName item) {
    Object value = _files.getMetadataItem(key, item);
    return value != null || _base == null ? value : _base.getMetadataItem(key, item);
  }
}

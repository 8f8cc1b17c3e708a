// Stand-in for JDeveloper's oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry (host program): a group
// of metadata files asked in the order added.
package oracle.bali.xml.metadata.standalone;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

public class StandaloneMetadataFileRegistry {
  private final List<StandaloneMetadataFile> _files = new CopyOnWriteArrayList<>();

  public void addStandaloneMetadataFile(StandaloneMetadataFile file) { _files.add(file); }

  Object getMetadataItem(XmlKey key, QualifiedName item) {
    for (StandaloneMetadataFile f : _files) {
      Object value = f.getMetadataItem(key, item);
      if (value != null) return value;
    }
    return null;
  }
}

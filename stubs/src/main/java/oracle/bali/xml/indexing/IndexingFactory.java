// Stand-in for JDeveloper's oracle.bali.xml.indexing.IndexingFactory (host program): what a reference factory
// records in the IDE's index for an attribute value (key, value and its text range).
package oracle.bali.xml.indexing;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface IndexingFactory {
  List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value);

  final class IndexEntry {
    public final String key;
    public final String value;
    public final int start;
    public final int end;

    public IndexEntry(String key, String value, int start, int end) {
      this.key = key;
      this.value = value;
      this.start = start;
      this.end = end;
    }
  }
}

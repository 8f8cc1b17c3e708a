// Stand-in for JDeveloper's oracle.bali.xml.metadata.ImmutableXmlKey (host program): the plain XmlKey, compared by
// value; intern() gives the shared instance.
package oracle.bali.xml.metadata;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class ImmutableXmlKey implements XmlKey {
  private static final Map<ImmutableXmlKey, ImmutableXmlKey> s_interned = new ConcurrentHashMap<>();

  private final short _type;
  private final List<QualifiedName> _path;
  private final QualifiedName _attribute;

  public ImmutableXmlKey(short nodeType, List<QualifiedName> path, QualifiedName attribute) {
    _type = nodeType;
    _path = List.copyOf(path);
    _attribute = attribute;
  }

  /** The key of a global attribute (no owner element). */
  public static XmlKey createAttributeKey(QualifiedName attribute) {
    return new ImmutableXmlKey(Node.ATTRIBUTE_NODE, List.of(), attribute).intern();
  }

  public XmlKey intern() {
    ImmutableXmlKey key = s_interned.putIfAbsent(this, this);
    return key == null ? this : key;
  }

  public short getNodeType() { return _type; }
  public List<QualifiedName> getElementQNamePath() { return _path; }
  public QualifiedName getElementQName() { return _path.isEmpty() ? null : _path.get(_path.size() - 1); }

  public String getNamespace() {
    QualifiedName q = name();
    return q == null ? null : q.getNamespace();
  }

  public String getLocalName() {
    QualifiedName q = name();
    return q == null ? null : q.getName();
  }

  private QualifiedName name() {
    return _type == Node.ATTRIBUTE_NODE ? _attribute : _type == Node.ELEMENT_NODE ? getElementQName() : null;
  }

  public boolean equals(Object o) {
    return o instanceof ImmutableXmlKey k && k._type == _type && k._path.equals(_path) && Objects.equals(k._attribute, _attribute);
  }
  public int hashCode() { return Objects.hash(_type, _path, _attribute); }
  public String toString() { return "XmlKey[" + _type + " " + _path + (_attribute == null ? "" : " @" + _attribute) + "]"; }
}

// Stand-in for JDeveloper's oracle.bali.xml.grammar.QualifiedName (host program): a namespace URI (null for
// none) and a local name.
package oracle.bali.xml.grammar;

public final class QualifiedName {
  private final String _namespace;
  private final String _name;

  private QualifiedName(String namespace, String name) {
    _namespace = namespace == null || namespace.isEmpty() ? null : namespace;
    _name = name;
  }

  public static QualifiedName getQualifiedName(String namespace, String name) {
    return new QualifiedName(namespace, name);
  }

  /** A node's name: its namespace and local name (its node name for DOM level 1 nodes). */
  public static QualifiedName qname(org.w3c.dom.Node n) {
    return getQualifiedName(n.getNamespaceURI(), n.getLocalName() != null ? n.getLocalName() : n.getNodeName());
  }

  /** A QName written in a metadata file, resolved with the prefixes in scope at context (unprefixed: no namespace). */
  public static QualifiedName qname(org.w3c.dom.Element context, String name) {
    int colon = name.indexOf(':');
    return getQualifiedName(colon < 0 ? null : context.lookupNamespaceURI(name.substring(0, colon)), name.substring(colon + 1));
  }

  public String getNamespace() { return _namespace; }
  public String getName() { return _name; }

  public boolean equals(Object o) {
    return o instanceof QualifiedName q && java.util.Objects.equals(q._namespace, _namespace) && q._name.equals(_name);
  }
  public int hashCode() { return _name.hashCode() * 31 + (_namespace == null ? 0 : _namespace.hashCode()); }
  public String toString() { return _namespace == null ? _name : "{" + _namespace + "}" + _name; }
}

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

  public String getNamespace() { return _namespace; }
  public String getName() { return _name; }

  public boolean equals(Object o) {
    return o instanceof QualifiedName q && java.util.Objects.equals(q._namespace, _namespace) && q._name.equals(_name);
  }
  public int hashCode() { return _name.hashCode() * 31 + (_namespace == null ? 0 : _namespace.hashCode()); }
  public String toString() { return _namespace == null ? _name : "{" + _namespace + "}" + _name; }
}

// Stand-in for JDeveloper's oracle.bali.xml.grammar.AttributeDef (host program): an attribute declaration (or use)
// of a schema, read through Xerces' XSModel.
package oracle.bali.xml.grammar;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSSimpleTypeDefinition;

public final class AttributeDef implements GrammarComponent {
  private final XSAttributeDeclaration _decl;
  private final boolean _required;

  AttributeDef(XSAttributeDeclaration decl, boolean required) { _decl = decl; _required = required; }

  public boolean isRequired() { return _required; }
  public String getName() { return _decl.getName(); }
  public QualifiedName getQualifiedName() { return QualifiedName.getQualifiedName(_decl.getNamespace(), _decl.getName()); }
  /** The attribute's simple type, which values are checked against. */
  public XSSimpleTypeDefinition getType() { return _decl.getTypeDefinition(); }
}

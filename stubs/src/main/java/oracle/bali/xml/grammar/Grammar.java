// Stand-in for JDeveloper's oracle.bali.xml.grammar.Grammar (host program): the global declarations of one
// namespace in the schemas a GrammarProvider loaded.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSNamedMap;

public final class Grammar {
  private final GrammarProvider _provider;
  private final String _namespace;

  Grammar(GrammarProvider provider, String namespace) { _provider = provider; _namespace = namespace; }

  /** The global attributes of this namespace. */
  public Collection<AttributeDef> getAttributeDefs() {
    XSNamedMap map = _provider.getModel().getComponentsByNamespace(XSConstants.ATTRIBUTE_DECLARATION, _namespace);
    List<AttributeDef> list = new ArrayList<>();
    for (int i = 0; i < map.getLength(); i++) list.add(new AttributeDef((XSAttributeDeclaration) map.item(i), false));
    return list;
  }

  public AttributeDef getAttributeDef(String name) {
    XSAttributeDeclaration a = _provider.getModel().getAttributeDeclaration(name, _namespace);
    return a == null ? null : new AttributeDef(a, false);
  }

  /** The global element of this name, else null. */
  public ElementDef getElementDef(String name) {
    XSElementDeclaration e = _provider.getModel().getElementDeclaration(name, _namespace);
    return e == null ? null : _provider.elementDef(e);
  }
}

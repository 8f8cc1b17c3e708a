// Stand-in for JDeveloper's oracle.bali.xml.grammar.resolver.GrammarResolver (host program): finds the grammar
// definition of an element from its path of element names.
package oracle.bali.xml.grammar.resolver;

import java.util.List;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;

public class GrammarResolver {
  private final GrammarProvider _provider;

  public GrammarResolver(GrammarProvider provider) { _provider = provider; }

  /** The definition of the last element of path (root first), else null. */
  public ElementDef getElementDef(List<QualifiedName> path) {
    ElementDef def = null;
    for (QualifiedName q : path) {
      if (def == null) {
        Grammar g = _provider.getGrammarForNamespace(q.getNamespace());
        def = g == null ? null : g.getElementDef(q.getName());
      } else {
        def = def.getElementDefByName(q);
      }
      if (def == null) return null;
    }
    return def;
  }
}

// Stand-in for JDeveloper's oracle.bali.xml.metadata.DerivedXmlKey (host program): the key of an element to be
// created below a parent key, possibly through wrapper elements (path relative to the parent).
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

import org.w3c.dom.Node;

public class DerivedXmlKey extends ImmutableXmlKey {
  private DerivedXmlKey(List<QualifiedName> path) { super(Node.ELEMENT_NODE, path, null); }

  public static DerivedXmlKey createElementKey(GrammarResolver resolver, XmlKey parentKey, List<QualifiedName> path) {
    List<QualifiedName> full = new ArrayList<>(parentKey.getElementQNamePath());
    full.addAll(path);
    return new DerivedXmlKey(full);
  }
}

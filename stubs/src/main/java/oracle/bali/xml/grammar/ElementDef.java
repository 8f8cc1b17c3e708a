// Stand-in for JDeveloper's oracle.bali.xml.grammar.ElementDef (host program): an element declaration of a schema,
// read through Xerces' XSModel: its attributes and the elements its content allows (any order, wildcards kept).
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xerces.impl.xs.XSWildcardDecl;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;

public final class ElementDef implements GrammarComponent {
  private final GrammarProvider _provider;
  private final XSElementDeclaration _decl;
  private Map<QualifiedName, ElementDef> _children;
  private List<XSWildcardDecl> _wildcards;
  private List<AttributeDef> _attributes;

  ElementDef(GrammarProvider provider, XSElementDeclaration decl) { _provider = provider; _decl = decl; }

  public QualifiedName getQualifiedName() { return QualifiedName.getQualifiedName(_decl.getNamespace(), _decl.getName()); }

  /** The definition of a child element that this element's content allows, else null. */
  public ElementDef getElementDefByName(QualifiedName name) {
    ElementDef def = children().get(name);
    if (def == null) {
      for (XSWildcardDecl w : _wildcards) {
        if (w.allowNamespace(name.getNamespace())) {
          Grammar g = _provider.getGrammarForNamespace(name.getNamespace());
          if (g != null && (def = g.getElementDef(name.getName())) != null) break;
        }
      }
    }
    return def;
  }

  /** Whether the content takes a child of this name: a declared one or one its wildcards let in. */
  public boolean allowsElement(QualifiedName name) {
    if (children().containsKey(name)) return true;
    for (XSWildcardDecl w : _wildcards) if (w.allowNamespace(name.getNamespace())) return true;
    return false;
  }

  /** Whether this element takes an attribute of this name: a declared one or one its attribute wildcard lets in. */
  public boolean allowsAttribute(QualifiedName name) {
    for (AttributeDef a : getAttributeDefs()) if (a.getQualifiedName().equals(name)) return true;
    return attributeWildcardAllows(name.getNamespace());
  }

  private boolean attributeWildcardAllows(String namespace) {
    return _decl.getTypeDefinition() instanceof XSComplexTypeDefinition ct && ct.getAttributeWildcard() != null
        && ((XSWildcardDecl) ct.getAttributeWildcard()).allowNamespace(namespace);
  }

  /** The elements named in this element's content (not abstract ones, not wildcards). */
  public Collection<ElementDef> getChildElementDefs() { return children().values(); }

  public Collection<AttributeDef> getAttributeDefs() {
    if (_attributes == null) {
      List<AttributeDef> list = new ArrayList<>();
      if (_decl.getTypeDefinition() instanceof XSComplexTypeDefinition ct) {
        XSObjectList uses = ct.getAttributeUses();
        for (int i = 0; i < uses.getLength(); i++) {
          XSAttributeUse use = (XSAttributeUse) uses.item(i);
          list.add(new AttributeDef(use.getAttrDeclaration(), use.getRequired()));
        }
      }
      _attributes = list;
    }
    return _attributes;
  }

  /** The attribute this element declares or its attribute wildcard lets in from a known grammar, else null. */
  public AttributeDef getAttributeDef(QualifiedName name) {
    for (AttributeDef a : getAttributeDefs()) if (a.getQualifiedName().equals(name)) return a;
    if (attributeWildcardAllows(name.getNamespace())) {
      Grammar g = _provider.getGrammarForNamespace(name.getNamespace());
      if (g != null) return g.getAttributeDef(name.getName());
    }
    return null;
  }

  private synchronized Map<QualifiedName, ElementDef> children() {
    if (_children == null) {
      Map<QualifiedName, ElementDef> map = new LinkedHashMap<>();
      List<XSWildcardDecl> wildcards = new ArrayList<>();
      if (_decl.getTypeDefinition() instanceof XSComplexTypeDefinition ct && ct.getParticle() != null)
        collect(ct.getParticle().getTerm(), map, wildcards);
      _wildcards = wildcards;
      _children = map;
    }
    return _children;
  }

  private void collect(XSTerm term, Map<QualifiedName, ElementDef> map, List<XSWildcardDecl> wildcards) {
    if (term instanceof XSElementDeclaration e) {
      if (!e.getAbstract()) map.putIfAbsent(QualifiedName.getQualifiedName(e.getNamespace(), e.getName()), _provider.elementDef(e));
      XSObjectList members = _provider.getModel().getSubstitutionGroup(e);
      for (int i = 0; members != null && i < members.getLength(); i++) collect((XSTerm) members.item(i), map, wildcards);
    } else if (term instanceof XSModelGroup g) {
      XSObjectList particles = g.getParticles();
      for (int i = 0; i < particles.getLength(); i++) collect(((XSParticle) particles.item(i)).getTerm(), map, wildcards);
    } else if (term instanceof XSWildcardDecl w) {
      wildcards.add(w);
    }
  }
}

// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.Declaration (host program): the text range of a node
// that declares something references point to.
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class Declaration extends NodeRange {
  public Declaration(XmlContext context, Node node, int startIndex, int endIndex) { super(context, node, startIndex, endIndex); }

  public String getDisplayName(DependencyContext context) { return getDisplayNameImpl(context); }
  protected String getDisplayNameImpl(DependencyContext context) { return text(); }
}

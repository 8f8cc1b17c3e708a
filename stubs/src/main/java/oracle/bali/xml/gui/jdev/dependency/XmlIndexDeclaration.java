// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration (host program): a declaration
// whose referrers are looked up in the IDE's index under (getReferenceKey(), getReferenceValue()).
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public abstract class XmlIndexDeclaration extends Declaration {
  public XmlIndexDeclaration(XmlContext context, Node node, int startIndex, int endIndex) {
    super(context, node, startIndex, endIndex);
  }

  public abstract String getReferenceKey();
  public abstract String getReferenceValue(DependencyContext context);
}

// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.dependency.XmlIndexReference (host program): a reference in an
// XML file whose text the IDE's index records (IndexingFactory).
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public abstract class XmlIndexReference extends Reference {
  public XmlIndexReference(XmlContext context, Node node, int startIndex, int endIndex) {
    super(context, node, startIndex, endIndex);
  }
}

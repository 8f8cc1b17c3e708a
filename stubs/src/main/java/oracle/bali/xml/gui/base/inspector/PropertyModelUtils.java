// Stand-in for JDeveloper's oracle.bali.xml.gui.base.inspector.PropertyModelUtils (host program).
package oracle.bali.xml.gui.base.inspector;

import org.w3c.dom.Node;

public final class PropertyModelUtils {
  private PropertyModelUtils() {}

  /** The model's node (level 0) or its ancestor level steps up (null above the document). */
  public static Node getAncestorNode(XmlDomPropertyModel model, int level) {
    Node n = model.getNode();
    for (int i = 0; i < level && n != null; i++) n = n.getParentNode();
    return n;
  }
}

// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.DependencyUtils (host program).
package oracle.bali.xml.model.dependency;

import org.w3c.dom.Node;

public final class DependencyUtils {
  private DependencyUtils() {}

  /** The text a reference is read from: an attribute's value, else the node's text content. */
  public static String getTextContent(Node node) {
    String s = node.getNodeType() == Node.ATTRIBUTE_NODE ? node.getNodeValue() : node.getTextContent();
    return s == null ? "" : s;
  }
}

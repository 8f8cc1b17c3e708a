// Stand-in for JDeveloper's oracle.bali.xml.dom.util.DomUtils (host program): small DOM helpers.
package oracle.bali.xml.dom.util;

import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomUtils {
  private DomUtils() {}

  public static boolean isElement(Node n) { return n != null && n.getNodeType() == Node.ELEMENT_NODE; }

  public static boolean isText(Node n) {
    return n != null && (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE);
  }

  /** The attribute's value, null if absent. */
  public static String getAttribute(Node element, String name) {
    return isElement(element) && ((Element) element).hasAttribute(name) ? ((Element) element).getAttribute(name) : null;
  }

  /** The value of a text or attribute node; for an element, its text content. */
  public static String getTextNodeValue(Node n) {
    if (n == null) return null;
    return n.getNodeType() == Node.ELEMENT_NODE ? n.getTextContent() : n.getNodeValue();
  }

  public static Node getNamedChild(Node parent, String namespace, String localName) {
    return getNamedChild(DocumentTreeTraversal.INSTANCE, parent, namespace, localName);
  }

  /** The first element child (as the traversal sees it) with this namespace (null: none) and local name. */
  public static Node getNamedChild(TreeTraversal t, Node parent, String namespace, String localName) {
    if (parent == null) return null;
    for (Node c = t.getFirstChild(parent); c != null; c = t.getNextSibling(c))
      if (isElement(c) && localName.equals(c.getLocalName()) && java.util.Objects.equals(namespace, c.getNamespaceURI()))
        return c;
    return null;
  }
}

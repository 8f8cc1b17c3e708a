// Stand-in for JDeveloper's oracle.bali.xml.dom.traversal.TreeTraversal (host program): a view of a DOM tree
// through five navigation methods, with the walks built on them.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public abstract class TreeTraversal {
  public abstract Node getParentNode(Node node);
  public abstract Node getFirstChild(Node node);
  public abstract Node getLastChild(Node node);
  public abstract Node getNextSibling(Node node);
  public abstract Node getPreviousSibling(Node node);

  public int getChildCount(Node node) {
    int n = 0;
    for (Node c = getFirstChild(node); c != null; c = getNextSibling(c)) n++;
    return n;
  }

  public Node getChild(Node node, int index) {
    Node c = getFirstChild(node);
    for (int i = 0; c != null && i < index; i++) c = getNextSibling(c);
    return c;
  }

  /** The node after node in document order (pre-order), or null. */
  public Node getNextNode(Node node) {
    Node next = getFirstChild(node);
    for (Node n = node; next == null && n != null; n = getParentNode(n)) next = getNextSibling(n);
    return next;
  }
}

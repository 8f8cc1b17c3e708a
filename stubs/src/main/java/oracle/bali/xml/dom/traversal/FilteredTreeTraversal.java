// Stand-in for JDeveloper's oracle.bali.xml.dom.traversal.FilteredTreeTraversal (host program): the tree of another
// traversal (getBeforeTraversal) seen through acceptNode: 1 accept, 2 reject with its subtree, 3 skip the node but
// keep its children (as org.w3c.dom.traversal.NodeFilter).
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public abstract class FilteredTreeTraversal extends TreeTraversal {
  protected abstract short acceptNode(Node node);

  protected TreeTraversal getBeforeTraversal() { return DocumentTreeTraversal.INSTANCE; }

  public Node getParentNode(Node node) {
    TreeTraversal t = getBeforeTraversal();
    Node p = t.getParentNode(node);
    while (p != null && p.getNodeType() != Node.DOCUMENT_NODE && acceptNode(p) != 1) p = t.getParentNode(p);
    return p;
  }

  public Node getFirstChild(Node node) { return firstIn(node, true); }
  public Node getLastChild(Node node) { return firstIn(node, false); }
  public Node getNextSibling(Node node) { return sibling(node, true); }
  public Node getPreviousSibling(Node node) { return sibling(node, false); }

  // the first (forward) or last accepted node among node's children, looking into skipped ones
  private Node firstIn(Node node, boolean forward) {
    TreeTraversal t = getBeforeTraversal();
    return fromHere(forward ? t.getFirstChild(node) : t.getLastChild(node), forward);
  }

  // the first accepted node from c on, among c and its following (forward) or preceding siblings
  private Node fromHere(Node c, boolean forward) {
    TreeTraversal t = getBeforeTraversal();
    for (; c != null; c = forward ? t.getNextSibling(c) : t.getPreviousSibling(c)) {
      short a = acceptNode(c);
      if (a == 1) return c;
      if (a == 3) {
        Node inner = firstIn(c, forward);
        if (inner != null) return inner;
      }
    }
    return null;
  }

  private Node sibling(Node node, boolean forward) {
    TreeTraversal t = getBeforeTraversal();
    for (Node n = node; n != null; ) {
      Node s = fromHere(forward ? t.getNextSibling(n) : t.getPreviousSibling(n), forward);
      if (s != null) return s;
      n = t.getParentNode(n);  // climb out of skipped parents only
      if (n == null || n.getNodeType() == Node.DOCUMENT_NODE || acceptNode(n) == 1) return null;
    }
    return null;
  }
}

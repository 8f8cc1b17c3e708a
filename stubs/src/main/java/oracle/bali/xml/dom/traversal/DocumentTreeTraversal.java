// Stand-in for JDeveloper's oracle.bali.xml.dom.traversal.DocumentTreeTraversal (host program): the DOM's own tree.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public class DocumentTreeTraversal extends TreeTraversal {
  public static final DocumentTreeTraversal INSTANCE = new DocumentTreeTraversal();

  public Node getParentNode(Node node) { return node.getParentNode(); }
  public Node getFirstChild(Node node) { return node.getFirstChild(); }
  public Node getLastChild(Node node) { return node.getLastChild(); }
  public Node getNextSibling(Node node) { return node.getNextSibling(); }
  public Node getPreviousSibling(Node node) { return node.getPreviousSibling(); }
}

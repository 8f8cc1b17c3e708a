// Stand-in for JDeveloper's oracle.bali.xml.model.view.FilteredView (host program): a view whose tree traversal shows
// the base model's nodes that acceptNode lets through (NodeFilter codes: 1 accept, 2 reject, 3 skip).
package oracle.bali.xml.model.view;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import oracle.bali.xml.dom.traversal.FilteredTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.XmlView;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class FilteredView extends XmlView {
  private TreeTraversal _traversal;

  public TreeTraversal getTreeTraversal() { return getTreeTraversalImpl(); }

  protected TreeTraversal getTreeTraversalImpl() {
    if (_traversal == null) _traversal = new FilteredTreeTraversal() {
      protected short acceptNode(Node node) { return FilteredView.this.acceptNode(node); }
    };
    return _traversal;
  }

  protected short acceptNode(Node modelNode) { return NodeFilter.FILTER_ACCEPT; }

  /** Whether the view shows nothing while the document is not well-formed. */
  public boolean requiresValidModel() { return false; }

  /** The actions the view offers on its nodes (none by default). */
  protected List initContextActions() { return new ArrayList(); }

  public Action getAction(String name) { return null; }
}

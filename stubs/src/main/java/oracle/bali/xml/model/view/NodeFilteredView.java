// Stand-in for JDeveloper's oracle.bali.xml.model.view.NodeFilteredView (host program): a FilteredView whose
// acceptNode is a DOM NodeFilter.
package oracle.bali.xml.model.view;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class NodeFilteredView extends FilteredView {
  private NodeFilter _filter;

  public void setNodeFilter(NodeFilter filter) { _filter = filter; }

  protected short acceptNode(Node modelNode) { return _filter == null ? NodeFilter.FILTER_ACCEPT : _filter.acceptNode(modelNode); }
}

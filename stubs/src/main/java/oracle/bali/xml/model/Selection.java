// Stand-in for JDeveloper's oracle.bali.xml.model.Selection (host program): a view's selected nodes, cursor location
// and drop location; each change is fired as an XmlModelEvent of the base model (to it and all its views).
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.bali.xml.dom.position.DomPosition;
import org.w3c.dom.Node;

public class Selection {
  private final XmlView _view;
  private List<Node> _nodes = Collections.emptyList();
  private DomPosition _cursor, _drop;

  Selection(XmlView view) { _view = view; }

  public List<Node> getSelectedNodes() { return _nodes; }
  public boolean isEmpty() { return _nodes.isEmpty(); }
  public boolean contains(Node node) { return _nodes.contains(node); }
  public DomPosition getCursorLocation() { return _cursor; }
  public DomPosition getDropLocation() { return _drop; }

  public void setSelectedNodes(List<Node> nodes) {
    List<Node> n = nodes == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(nodes));
    // A null list counts as empty, and a list with the same nodes in the same order fires nothing.
    if (n.equals(_nodes)) return;
    _nodes = n;
    fire(new XmlModelEvent(_view.getBaseModel()).setSelectionChanged());
  }

  public void setCursorLocation(DomPosition pos) {
    // Equal positions, including null to null, fire nothing.
    if (java.util.Objects.equals(pos, _cursor)) return;
    _cursor = pos;
    fire(new XmlModelEvent(_view.getBaseModel()).addPropertyChange(XmlModelEvent.CURSOR_LOCATION, pos));
  }

  public void setDropLocation(DomPosition pos) {
    if (java.util.Objects.equals(pos, _drop)) return;
    _drop = pos;
    fire(new XmlModelEvent(_view.getBaseModel()).addPropertyChange(XmlModelEvent.DROP_LOCATION, pos));
  }

  public void acquireModelReadLock() { _view.acquireReadLock(); }
  public void releaseModelReadLock() { _view.releaseReadLock(); }

  private void fire(XmlModelEvent e) { _view.getBaseModel().fireModelEvent(e); }
}

// Stand-in for JDeveloper's oracle.bali.xml.model.XmlModelEvent (host program): what one committed transaction
// (or a selection or property change) changed in a model: the DOM subtree, the selection, named properties.
package oracle.bali.xml.model;

import java.util.LinkedHashMap;
import java.util.Map;
import oracle.bali.xml.share.PropertyChange;
import org.w3c.dom.Node;

public class XmlModelEvent implements Cloneable {
  public static final String DOCUMENT_CHANGED = "documentChanged", DOCUMENT_VALID = "documentValid",
      ISSUE_LIST = "XmlModelIssueList", CURSOR_LOCATION = "cursorLocation", DROP_LOCATION = "dropLocation";
  private final AbstractModel _model;
  private Node _changeRoot;
  private boolean _structureChanged, _selectionChanged;
  private Map<String, PropertyChange> _properties = new LinkedHashMap<>();

  public XmlModelEvent(AbstractModel model) { _model = model; }

  public AbstractModel getModel() { return _model; }

  /** The deepest node whose subtree holds every DOM change (the document for a reload), null if none. */
  public Node getChangeRoot() { return _changeRoot; }
  public boolean isDomTreeChanged() { return _changeRoot != null; }
  /** Whether nodes were inserted or removed (not only attributes or text changed). */
  public boolean isDomStructureChanged() { return _structureChanged; }
  public boolean isSelectionChanged() { return _selectionChanged; }
  public boolean isPropertyChanged() { return !_properties.isEmpty(); }
  public boolean containsPropertyChange(String name) { return _properties.containsKey(name); }
  public PropertyChange getDomDocumentValidPropertyChange() { return _properties.get(DOCUMENT_VALID); }
  public PropertyChange getIssueListPropertyChange() { return _properties.get(ISSUE_LIST); }

  public XmlModelEvent setDomChange(Node root, boolean structure) {
    _changeRoot = commonAncestor(_changeRoot, root);
    _structureChanged |= structure;
    return this;
  }
  public XmlModelEvent setSelectionChanged() { _selectionChanged = true; return this; }
  public XmlModelEvent addPropertyChange(String name, Object newValue) {
    _properties.put(name, new PropertyChange(newValue));
    return this;
  }

  /** Folds a later event into this one. */
  public void addModelEvent(XmlModelEvent e) {
    if (e._changeRoot != null) setDomChange(e._changeRoot, e._structureChanged);
    _selectionChanged |= e._selectionChanged;
    _properties.putAll(e._properties);
  }

  public Object clone() {
    try {
      XmlModelEvent e = (XmlModelEvent) super.clone();
      e._properties = new LinkedHashMap<>(_properties);
      return e;
    } catch (CloneNotSupportedException x) {
      throw new AssertionError(x);
    }
  }

  private static Node commonAncestor(Node a, Node b) {
    if (a == null || b == null) return a == null ? b : a;
    for (Node x = a; x != null; x = x.getParentNode())
      for (Node y = b; y != null; y = y.getParentNode()) if (x == y) return x;
    return a.getOwnerDocument() != null ? a.getOwnerDocument() : a;
  }
}

// Stand-in for JDeveloper's structure pane GUI (host program, oracle.bali.xml.gui): a JTree over the view's tree
// traversal; it refreshes on DOM changes and shares its selection with the editor (LAYOUT_EDITOR) view.
package oracle.bali.xml.gui.jdev.explorer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTreeGui extends XmlGui implements ComponentXmlGui {
  private final List<TreeModelListener> listeners = new ArrayList<>();
  private JTree tree;
  private JScrollPane scroller;
  private boolean syncing;

  public XmlTreeGui(XmlView view) { super(view); }

  public Component getComponent() {
    if (scroller == null) {
      tree = new JTree(new Model());
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);
      tree.setCellRenderer(new DefaultTreeCellRenderer() {
        public Component getTreeCellRendererComponent(JTree t, Object v, boolean sel, boolean exp, boolean leaf,
                                                      int row, boolean focus) {
          return super.getTreeCellRendererComponent(t, label((Node) v), sel, exp, leaf, row, focus);
        }
      });
      tree.addTreeSelectionListener(e -> treeSelectionChanged());
      for (int i = 0; i < tree.getRowCount() && i < 2; i++) tree.expandRow(i);
      scroller = new JScrollPane(tree);
      selectionChanged();
    }
    return scroller;
  }

  /** The selection the editor, the structure pane and the inspector share. */
  protected Selection getSharedSelection() {
    return getView().getContext().getView(XmlUsage.LAYOUT_EDITOR).getSelection();
  }

  protected String label(Node n) {
    switch (n.getNodeType()) {
      case Node.ELEMENT_NODE:
        String name = ((Element) n).getAttribute("name");
        if (name.isEmpty()) name = ((Element) n).getAttribute("ref");
        return name.isEmpty() ? n.getNodeName() : n.getNodeName() + " " + name;
      case Node.TEXT_NODE: case Node.CDATA_SECTION_NODE: case Node.COMMENT_NODE:
        String s = n.getNodeValue().trim();
        return s.length() > 40 ? s.substring(0, 40) + "..." : s;
      default:
        return n.getNodeName();
    }
  }

  protected void handleModelChangeEvent(XmlModelEvent event) {
    super.handleModelChangeEvent(event);
    if (SwingUtilities.isEventDispatchThread()) refresh(event); else SwingUtilities.invokeLater(() -> refresh(event));
  }

  private void refresh(XmlModelEvent event) {
    if (tree == null) return;
    if (event.isDomTreeChanged() || event.containsPropertyChange(XmlModelEvent.DOCUMENT_CHANGED)) {
      List<Node> expanded = new ArrayList<>();
      Enumeration<TreePath> en = tree.getExpandedDescendants(new TreePath(getView().getDocument()));
      while (en != null && en.hasMoreElements()) expanded.add((Node) en.nextElement().getLastPathComponent());
      TreeModelEvent e = new TreeModelEvent(this, new Object[] {getView().getDocument()});
      syncing = true;
      try {
        for (TreeModelListener l : new ArrayList<>(listeners)) l.treeStructureChanged(e);
        for (Node n : expanded) {
          TreePath p = pathOf(n);
          if (p != null) tree.expandPath(p);
        }
      } finally {
        syncing = false;
      }
      selectionChanged();
    } else if (event.isSelectionChanged()) {
      selectionChanged();
    }
  }

  private void selectionChanged() {
    if (syncing) return;
    List<TreePath> paths = new ArrayList<>();
    for (Node n : getSharedSelection().getSelectedNodes()) {
      TreePath p = pathOf(n);
      if (p != null) paths.add(p);
    }
    syncing = true;
    try {
      tree.setSelectionPaths(paths.toArray(new TreePath[0]));
      if (!paths.isEmpty()) tree.scrollPathToVisible(paths.get(0));
    } finally {
      syncing = false;
    }
  }

  private void treeSelectionChanged() {
    if (syncing) return;
    List<Node> nodes = new ArrayList<>();
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) for (TreePath p : paths) nodes.add((Node) p.getLastPathComponent());
    syncing = true;
    try {
      getSharedSelection().setSelectedNodes(nodes);
      if (!nodes.isEmpty()) {
        getSharedSelection().setCursorLocation(DomPositionFactory.createDomPosition(nodes.get(nodes.size() - 1), 0));
      }
    } finally {
      syncing = false;
    }
  }

  private TreePath pathOf(Node n) {
    List<Object> path = new ArrayList<>();
    Node doc = getView().getDocument();
    for (Node p = n; p != null; p = p == doc ? null : getView().getTreeTraversal().getParentNode(p)) path.add(0, p);
    return path.isEmpty() || path.get(0) != doc ? null : new TreePath(path.toArray());
  }

  private class Model implements TreeModel {
    public Object getRoot() { return getView().getDocument(); }
    public Object getChild(Object parent, int index) { return getView().getTreeTraversal().getChild((Node) parent, index); }
    public int getChildCount(Object parent) { return getView().getTreeTraversal().getChildCount((Node) parent); }
    public boolean isLeaf(Object node) { return getChildCount(node) == 0; }
    public void valueForPathChanged(TreePath path, Object newValue) {}
    public int getIndexOfChild(Object parent, Object child) {
      int i = 0;
      for (Node c = getView().getTreeTraversal().getFirstChild((Node) parent); c != null;
           c = getView().getTreeTraversal().getNextSibling(c), i++) {
        if (c == child) return i;
      }
      return -1;
    }
    public void addTreeModelListener(TreeModelListener l) { listeners.add(l); }
    public void removeTreeModelListener(TreeModelListener l) { listeners.remove(l); }
  }
}

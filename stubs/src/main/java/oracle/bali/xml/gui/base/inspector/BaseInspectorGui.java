// Stand-in for JDeveloper's oracle.bali.xml.gui.base.inspector.BaseInspectorGui (host program): the property
// inspector: a table of the attributes of the selected node (the last one of the view's Selection), rebuilt when the
// selection or the DOM changes.
package oracle.bali.xml.gui.base.inspector;

import java.awt.Component;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

public abstract class BaseInspectorGui extends XmlGui implements ComponentXmlGui {
  private JTable table;
  private JScrollPane scroller;
  private XmlDomPropertyModel model;

  public BaseInspectorGui(XmlView view) { super(view); }

  public abstract XmlDomPropertyModel createPropertyModel(Node node);

  public Component getComponent() {
    if (scroller == null) {
      table = new JTable();
      table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      scroller = new JScrollPane(table);
      refresh();
    }
    return scroller;
  }

  /** The node shown: the cursor's node if selected, else the last selected node, else the cursor's node. */
  protected Node getInspectedNode() {
    Selection sel = getView().getSelection();
    if (sel.isEmpty() && getView().getContext() != null) {
      sel = getView().getContext().getView(XmlUsage.LAYOUT_EDITOR).getSelection();
    }
    Node cursor = sel.getCursorLocation() == null ? null : sel.getCursorLocation().getTargetNode();
    List<Node> nodes = sel.getSelectedNodes();
    return nodes.isEmpty() || nodes.contains(cursor) ? cursor : nodes.get(nodes.size() - 1);
  }

  protected void handleModelChangeEvent(XmlModelEvent event) {
    super.handleModelChangeEvent(event);
    if (event.isSelectionChanged() || event.isDomTreeChanged() || event.isPropertyChanged()) {
      SwingUtilities.invokeLater(this::refresh);
    }
  }

  private void refresh() {
    if (table == null) return;
    if (table.isEditing()) table.getCellEditor().cancelCellEditing();
    Node node = getInspectedNode();
    if (model != null && model.getNode() == node) {
      model.reload();
      return;
    }
    model = createPropertyModel(node);
    table.setModel(model);
    table.removeColumn(table.getColumnModel().getColumn(model.getColumnIndex(XmlDomPropertyModel.COLUMN_IS_WRITABLE)));
  }
}

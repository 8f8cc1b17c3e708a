// Part of the stand-in for JDeveloper's oracle.bali.xml.gui.jdev (host program): puts a context's GUI for a usage
// into an IDE view: its component, told when it is shown or hidden; the host's Delete (key Delete) deletes the
// LAYOUT_EDITOR view's selected nodes in one transaction.
package oracle.bali.xml.gui.jdev;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.view.View;
import oracle.javatools.dialogs.ExceptionDialog;

import org.w3c.dom.Node;

public final class GuiViews {
  private GuiViews() {}

  public static Component createComponent(Context context, XmlUsage usage, View owner) {
    JDevXmlContext xc = context == null ? null : JDevXmlContext.getXmlContext(context);
    XmlGui gui = xc == null ? null : xc.getGui(usage);
    if (!(gui instanceof ComponentXmlGui)) return new JLabel("No " + usage + " view");
    if (gui instanceof JDevViewHostedGui) ((JDevViewHostedGui) gui).setOwningJDevView(owner);
    Component c = ((ComponentXmlGui) gui).getComponent();
    c.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) gui.setShown(c.isShowing());
    });
    if (usage == XmlUsage.LAYOUT_EDITOR && c instanceof JComponent) {
      JComponent jc = (JComponent) c;
      jc.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
      jc.getActionMap().put("delete", new AbstractAction() {
        public void actionPerformed(ActionEvent e) { deleteSelection(gui.getView(), c); }
      });
    }
    return c;
  }

  static void deleteSelection(XmlView view, Component parent) {
    List<Node> nodes = new ArrayList<>(view.getSelection().getSelectedNodes());
    if (nodes.isEmpty()) return;
    XmlModel model = view.getBaseModel();
    model.startTransaction("Delete");
    try {
      for (Node n : nodes) model.deleteNode(view.viewToModel(n));
      model.commitTransaction();
      view.getSelection().setSelectedNodes(null);
    } catch (Exception ex) {
      model.rollbackTransaction();
      ExceptionDialog.showExceptionDialog(parent, ex);
    }
  }
}

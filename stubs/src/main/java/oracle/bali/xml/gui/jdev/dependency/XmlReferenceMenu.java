// Stand-in for JDeveloper's refactoring menu items on XML declarations (host program): a host addin whose context
// menu listener offers "Find Usages" and "Rename..." when the selected node declares a name (the indexing
// metadata's declarations), handed on to XmlIndex; the usages are listed in a dialog.
package oracle.bali.xml.gui.jdev.dependency;

import java.awt.Component;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlReferenceMenu implements Addin, ContextMenuListener {
  public void initialize() { EditorManager.getEditorManager().getContextMenu().addContextMenuListener(this); }

  public void menuWillShow(ContextMenu menu) {
    JDevXmlContext context = JDevXmlContext.getXmlContext(menu.getContext());
    XmlGui gui = context == null ? null : context.getActiveGui();
    List<Node> selected = gui == null ? List.of() : gui.getView().getSelection().getSelectedNodes();
    // the file's own nodes only (not the read-only copies shown for references)
    if (selected.size() != 1 || !(selected.get(0) instanceof XMLElement e)
        || e.getOwnerDocument() != context.getModel().getDocument()) return;
    XmlIndexDeclaration declaration = declaration(context, e);
    if (declaration == null) return;
    DependencyContext dc = new JDevDependencyContext();
    Component parent = gui instanceof ComponentXmlGui c ? c.getComponent() : null;
    JMenuItem find = new JMenuItem("Find Usages");
    find.addActionListener(a -> showUsages(parent, dc, declaration, XmlIndex.findUsages(dc, declaration)));
    JMenuItem rename = new JMenuItem("Rename...");
    rename.addActionListener(a -> {
      Object name = JOptionPane.showInputDialog(parent, "New name:", "Rename " + declaration.getDisplayName(dc),
                                                JOptionPane.PLAIN_MESSAGE, null, null, declaration.getReferenceValue(dc));
      if (name != null && !name.toString().isBlank()) XmlIndex.rename(dc, declaration, name.toString().trim());
    });
    menu.add(find, 0);
    menu.add(rename, 0);
  }

  /** The declaration that one of the element's attributes makes, if any. */
  private static XmlIndexDeclaration declaration(JDevXmlContext context, Element e) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Declaration d = IndexingMetadata.getDeclaration(context, attrs.item(i));
      if (d instanceof XmlIndexDeclaration x) return x;
    }
    return null;
  }

  private static void showUsages(Component parent, DependencyContext dc, Declaration declaration, List<Reference> refs) {
    String[] lines = new String[refs.size()];
    for (int i = 0; i < lines.length; i++) {
      Reference r = refs.get(i);
      Attr a = (Attr) r.getNode(dc);
      lines[i] = URLFileSystem.getFileName(r.getURL()) + ": <" + a.getOwnerElement().getTagName() + " " + a.getName()
          + "=\"" + a.getValue() + "\">";
    }
    JOptionPane.showMessageDialog(parent, lines.length == 0 ? "No usages found." : new JScrollPane(new JList<>(lines)),
                                  "Usages of " + declaration.getDisplayName(dc), JOptionPane.INFORMATION_MESSAGE);
  }

  public void menuWillHide(ContextMenu menu) {}

  public boolean handleDefaultAction(Context context) { return false; }
}

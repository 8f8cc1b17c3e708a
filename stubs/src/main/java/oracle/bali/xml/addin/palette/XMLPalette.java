// Stand-in for JDeveloper's component palette (host program), for one XML editor: a page chooser over lists of items.
// The items are the elements of the document's grammar (reachable from the root element's definition) that the
// metadata puts on a page (item m:palettePage = the page's name), alphabetical; pages come in the order of their
// first item. An item is enabled when the metadata resolver can create it at the view's cursor location (the
// selected box); a click inserts it there through the editor's XMLPaletteItemHandler; a drag carries its XmlKey.
package oracle.bali.xml.addin.palette;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XMLPalette extends JPanel {
  private static final QualifiedName PAGE =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "palettePage");
  private final XmlView view;
  private final XMLPaletteItemHandler handler;
  private final Map<String, DefaultListModel<XmlKey>> pages = new LinkedHashMap<>();
  private final JComboBox<String> chooser = new JComboBox<>();
  private final JList<XmlKey> list = new JList<>();
  private Set<QualifiedName> allowed = Set.of();

  XMLPalette(XmlView view, XMLPaletteItemHandler handler) {
    super(new BorderLayout());
    this.view = view;
    this.handler = handler;
    chooser.addActionListener(e -> list.setModel(pages.getOrDefault(chooser.getSelectedItem(), new DefaultListModel<>())));
    list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> l, Object value, int i, boolean sel, boolean focus) {
        XmlKey key = (XmlKey) value;
        super.getListCellRendererComponent(l, key.getLocalName(), i, sel, focus);
        setEnabled(allowed.contains(key.getElementQName()));
        return this;
      }
    });
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int i = list.locationToIndex(e.getPoint());
        if (i >= 0 && list.getCellBounds(i, i).contains(e.getPoint()))
          handler.doInsertion(view, list.getModel().getElementAt(i), view.getSelection().getCursorLocation());
      }
    });
    list.setDragEnabled(true);
    list.setTransferHandler(new TransferHandler() {
      public int getSourceActions(JComponent c) { return COPY; }

      protected Transferable createTransferable(JComponent c) {
        XmlKey key = list.getSelectedValue();
        if (key == null) return null;
        AugmentableTransferable t = new AugmentableTransferable();
        t.augment(TransferUtils.createDataInfo(XmlTransferUtils.FLAVOR_XMLKEY, key, 1.0f,
                                               Map.of(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION, key.getLocalName())));
        TransferUtils.setDraggedTransferable(t);
        return t;
      }

      protected void exportDone(JComponent source, Transferable data, int action) {
        TransferUtils.setDraggedTransferable(null);
      }
    });
    view.addModelListener(e -> {
      if (e.isDomTreeChanged() || e.isSelectionChanged() || e.containsPropertyChange(XmlModelEvent.CURSOR_LOCATION)) update();
    });
    add(chooser, BorderLayout.NORTH);
    add(new JScrollPane(list), BorderLayout.CENTER);
    update();
  }

  private void update() {
    view.acquireReadLock();
    try {
      if (pages.isEmpty()) fill();
      Set<QualifiedName> s = new HashSet<>();
      DomPosition pos = view.getSelection().getCursorLocation();
      pos = pos == null ? null : view.convertInsertionPosition(pos);
      if (pos != null && pos.getTargetNode().getOwnerDocument() == view.getDocument())
        for (Object key : view.getXmlMetadataResolver().getCreateableChildrenXmlKeys(pos)) s.add(((XmlKey) key).getElementQName());
      allowed = s;
    } catch (RuntimeException e) {
      allowed = Set.of(); // e.g. the cursor's node left the document
    } finally {
      view.releaseReadLock();
    }
    list.repaint();
  }

  private void fill() {
    Element root = view.getDocument().getDocumentElement();
    XmlMetadataResolver resolver = view.getXmlMetadataResolver();
    if (root == null || !(resolver.getGrammarComponent(root) instanceof ElementDef def)) return;
    Set<QualifiedName> names = new TreeSet<>(Comparator.comparing(QualifiedName::getName)
                                             .thenComparing(q -> String.valueOf(q.getNamespace())));
    Set<ElementDef> seen = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    Deque<ElementDef> todo = new ArrayDeque<>(List.of(def));
    while (!todo.isEmpty()) {
      ElementDef d = todo.pop();
      if (seen.add(d)) {
        names.add(d.getQualifiedName());
        todo.addAll(d.getChildElementDefs());
      }
    }
    for (QualifiedName q : names) {
      XmlKey key = new ImmutableXmlKey(Node.ELEMENT_NODE, List.of(q), null).intern();
      Object page = resolver.getMetadataEvaluator().getMetadataItem(key, PAGE, null);
      if (page != null) pages.computeIfAbsent(page.toString(), p -> new DefaultListModel<>()).addElement(key);
    }
    pages.keySet().forEach(chooser::addItem);
  }
}

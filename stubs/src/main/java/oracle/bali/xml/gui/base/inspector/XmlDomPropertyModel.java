// Stand-in for JDeveloper's oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel (host program): the table of a
// node's attributes (those set and not hidden, and those the metadata resolver's attribute keys allow), by name, those
// with a group (metadata item m:group) after the others under a header row per group; a value edit is checked by the resolver (validateValue) and made in one transaction of the GUI's view (a blank value
// removes the attribute).
package oracle.bali.xml.gui.base.inspector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlDomPropertyModel extends AbstractTableModel {
  public static final String COLUMN_IS_WRITABLE = "isWritable";
  private static final List<String> COLUMNS = List.of("Name", "Value", COLUMN_IS_WRITABLE);
  private static final QualifiedName GROUP = QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "group");

  private final Node node;
  private final BaseInspectorGui gui;
  private final List<PropertyRow> rows = new ArrayList<>();

  public XmlDomPropertyModel(Node node, BaseInspectorGui gui) {
    this.node = node;
    this.gui = gui;
    loadRows();
  }

  public Node getNode() { return node; }

  public int getColumnIndex(String column) { return COLUMNS.indexOf(column); }

  public int getColumnCount() { return COLUMNS.size(); }

  public String getColumnName(int column) { return COLUMNS.get(column); }

  public int getRowCount() { return rows.size(); }

  public Object getValueAt(int row, int column) { return getProperty(rows.get(row), column); }

  public boolean isCellEditable(int row, int column) {
    return column == 1 && Boolean.TRUE.equals(getProperty(rows.get(row), 2));
  }

  /** Re-reads the rows after the DOM changed. */
  public void reload() {
    loadRows();
    fireTableDataChanged();
  }

  protected Object getProperty(PropertyRow row, int column) {
    if (row.getXmlKey() == null) return column == 0 ? row.getDisplayName() : column == 1 ? "" : Boolean.FALSE; // group
    switch (column) {
      case 0: return row.getDisplayName();
      case 1:
        Attr a = getAttr(row);
        return a == null ? "" : a.getValue();
      default:
        XmlMetadataResolver resolver = gui.getView().getXmlMetadataResolver();
        return node instanceof Element && (resolver == null || !resolver.isImmutable(node));
    }
  }

  public void setValueAt(Object value, int rowIndex, int column) {
    PropertyRow row = rows.get(rowIndex);
    String s = value == null ? "" : value.toString();
    if (column != 1 || s.equals(getProperty(row, 1))) return;
    XmlView view = gui.getView();
    XmlMetadataResolver resolver = view.getXmlMetadataResolver();
    Element e = (Element) node;
    try {
      if (!s.isEmpty() && resolver != null) resolver.validateValue(row.getXmlKey(), e, s);
    } catch (IllegalArgumentException ex) {
      JOptionPane.showMessageDialog(gui.getComponent(), ex.getMessage(), row.getDisplayName(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    view.startTransaction(row.getDisplayName());
    try {
      if (s.isEmpty()) e.removeAttributeNS(row.getNamespace(), row.getLocalName());
      else e.setAttributeNS(row.getNamespace(), qualifiedName(e, row), s);
      view.commitTransaction();
    } catch (XmlCommitException | RuntimeException ex) {
      view.rollbackTransaction();
      JOptionPane.showMessageDialog(gui.getComponent(), ex.getMessage(), row.getDisplayName(), JOptionPane.ERROR_MESSAGE);
    }
  }

  /** The attribute's name with a prefix bound to its namespace (declared on e when none is in scope). */
  private static String qualifiedName(Element e, PropertyRow row) {
    String ns = row.getNamespace();
    if (ns == null) return row.getLocalName();
    String prefix = e.lookupPrefix(ns);
    if (prefix == null) {
      int i = 0;
      while (e.lookupNamespaceURI(prefix = "ns" + i) != null) i++;
      e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, ns);
    }
    return prefix + ":" + row.getLocalName();
  }

  private void addRow(XmlMetadataResolver resolver, XmlKey key, Node attr, XmlKey ownerKey, Map<PropertyRow, String> groups) {
    PropertyRow row = new PropertyRow(key, resolver.getPropertyDisplayName(attr, key, node, ownerKey));
    rows.add(row);
    Object group = resolver.getMetadataEvaluator().getMetadataItem(key, GROUP, attr);
    if (group != null) groups.put(row, group.toString());
  }

  private Attr getAttr(PropertyRow row) {
    NamedNodeMap attrs = node == null ? null : node.getAttributes();
    return attrs == null ? null : (Attr) attrs.getNamedItemNS(row.getNamespace(), row.getLocalName());
  }

  private void loadRows() {
    rows.clear();
    NamedNodeMap attrs = node == null ? null : node.getAttributes();
    XmlMetadataResolver resolver = gui.getView().getXmlMetadataResolver();
    if (attrs == null || resolver == null) return;
    gui.getView().acquireReadLock();
    try {
      XmlKey ownerKey = resolver.getNodeXmlKey(node);
      Set<String> names = new HashSet<>();
      Map<PropertyRow, String> groups = new IdentityHashMap<>();
      for (int i = 0; i < attrs.getLength(); i++) {
        Node a = attrs.item(i);
        if (resolver.isHidden(a)) continue;
        XmlKey key = resolver.getNodeXmlKey(a);
        names.add(key.getNamespace() + " " + key.getLocalName());
        addRow(resolver, key, a, ownerKey, groups);
      }
      if (ownerKey != null) {
        for (Object o : resolver.getAttributeKeys(ownerKey)) {
          XmlKey key = (XmlKey) o;
          if (names.add(key.getNamespace() + " " + key.getLocalName())) addRow(resolver, key, null, ownerKey, groups);
        }
      }
      rows.sort(Comparator.comparing((PropertyRow r) -> groups.get(r), Comparator.nullsFirst(Comparator.<String>naturalOrder()))
                    .thenComparing(PropertyRow::getDisplayName, String.CASE_INSENSITIVE_ORDER));
      for (int i = rows.size() - 1; i >= 0; i--) {
        String group = groups.get(rows.get(i));
        if (group != null && (i == 0 || !group.equals(groups.get(rows.get(i - 1))))) rows.add(i, new PropertyRow(null, "\u25BC " + group));
      }
    } finally {
      gui.getView().releaseReadLock();
    }
  }
}

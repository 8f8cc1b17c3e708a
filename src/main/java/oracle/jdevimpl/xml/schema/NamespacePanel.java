/*
 * Swing panel that edits the schema element's targetNamespace attribute, its default xmlns
 * declaration and its prefixed xmlns declarations, shown as two text fields and a two-column
 * table. The constructor builds the widgets and then fills them from the schema element's
 * attributes. validateData checks the edited values and reports the first problem it finds in an
 * error dialog. commitData does no checks of its own beyond skipping incomplete rows. It renames
 * prefixes on element and attribute nodes, rewrites the prefix in reference attribute values, then
 * writes the targetNamespace, xmlns and xmlns:prefix attributes back onto the schema element.
 */
package oracle.jdevimpl.xml.schema;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.xml.namespace.QName;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.dependency.Reference;
import oracle.jdeveloper.xml.schema.dependency.NamedReference;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A panel that allows the user to edit the target and default namespaces
 * and to add/remove other namespace prefixes for the xml schema.
 */
public class NamespacePanel extends JPanel {

  /**
   * Schema element the panel reads in loadData and modifies in commitData; its owner document is
   * also touched when prefixes change.
   */
  private Element schema;

  // Panel data
  private JTextField targetNamespace;
  private JTextField defaultNamespace;
  /**
   * Holds Strings only: loadData and addPrefix put Strings into every cell, and both validateData
   * and commitData cast cells to String.
   */
  private JTable prefixTable;
  private DefaultTableModel prefixModel;
  /**
   * Enabled by the selection listener only while at least one row is selected; it starts out
   * disabled.
   */
  private JButton removeButton;
  /**
   * Supplies the tree traversal and model manager that commitData uses to find reference
   * attributes.
   */
  private XmlSchemaModel model;

  /**
   * Column positions in prefixModel; they must match the order of the column names given in
   * createUI.
   */
  private static final int PREFIX_INDEX = 0;
  private static final int NAMESPACE_INDEX = 1;

  /**
   * createUI must run first, because loadData writes into the text fields and table model that
   * createUI creates.
   */
  public NamespacePanel(XmlSchemaModel model, Element schema) {
    this.model = model;
    this.schema = schema;
    createUI();
    loadData();
  }

  /**
   * Validate the data in the dialog.
   * @return true if the data is valid, false otherwise.
   */
  public boolean validateData() {
    // Stopping an active cell edit pushes the typed text into the model; without this, the cell
    // being edited would be checked with its old value.
    TableCellEditor editor = prefixTable.getCellEditor();

    if (editor != null) {
      editor.stopCellEditing();
    }

    String targetNS = targetNamespace.getText().trim();
    String defaultNS = defaultNamespace.getText().trim();
    // No prefix is needed for the target namespace when it is empty or is also the default
    // namespace. For example, target "urn:a" with default "urn:a" starts as true, while target
    // "urn:a" with default "urn:b" must find a row mapping urn:a.
    boolean hasTargetNSPrefix = targetNS.length() == 0 ||
                                defaultNS.equals(targetNS);
    // Likewise, the XML Schema namespace needs no prefix row when it is the default namespace.
    boolean hasSchemaNSPrefix = defaultNS.equals(
                                    "http://www.w3.org/2001/XMLSchema");
    int rowCount = prefixModel.getRowCount();
    HashSet alreadySeen = new HashSet(rowCount);

    for (int i = 0; i < rowCount; ++i) {
      String prefix = ((String)prefixModel.getValueAt(i, PREFIX_INDEX)).trim();
      String namespace = ((String)prefixModel.getValueAt(i, NAMESPACE_INDEX)).
        trim();

      // If this row has a prefix
      if (prefix.length() > 0) {
        // Look for the targetNamespace prefix
        if (!hasTargetNSPrefix && namespace.equals(targetNS)) {
          hasTargetNSPrefix = true;
        }

        // Look for the Schema namespace prefix
        if (!hasSchemaNSPrefix &&
            namespace.equals("http://www.w3.org/2001/XMLSchema")) {
          hasSchemaNSPrefix = true;
        }
      }

      // Check that this row is not a duplicate prefix.  We can have
      // multiple blank prefixes.
      if (prefix.length() > 0) {
        if (alreadySeen.contains(prefix)) {
          String pattern = XmlSchemaArb.getString(XmlSchemaArb.DUPLICATE_NAMESPACE);
          MessageFormat formatter = new MessageFormat(pattern);

          JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                        formatter.format(new Object[]{prefix}),
                                        XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_ERROR),
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        else {
          alreadySeen.add(prefix);
        }
      }

      // Check if we have a namespace with no prefix
      if (prefix.length() == 0 && namespace.length() > 0) {
        String pattern = XmlSchemaArb.getString(XmlSchemaArb.NO_PREFIX);
        MessageFormat formatter = new MessageFormat(pattern);

        JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                      formatter.format(new Object[]{namespace}),
                                      XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_ERROR),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // Check if we have a prefix with no namespace
      else if (prefix.length() > 0 && namespace.length() == 0) {
        String pattern = XmlSchemaArb.getString(XmlSchemaArb.NO_NAMESPACE);
        MessageFormat formatter = new MessageFormat(pattern);

        JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                      formatter.format(new Object[]{prefix}),
                                      XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_ERROR),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    alreadySeen.clear();

    // A non-empty targetNamespace must have a prefix or be the default namespace
    if (!hasTargetNSPrefix) {
      JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                    XmlSchemaArb.getString(XmlSchemaArb.NO_TARGET_NAMESPACE_PREFIX),
                                    XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_ERROR),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // The Schema namespace must have a prefix
    else if (!hasSchemaNSPrefix) {
      JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                    XmlSchemaArb.getString(XmlSchemaArb.NO_SCHEMA_NAMESPACE_PREFIX),
                                    XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_ERROR),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * Writes the panel's changes into the schema DOM.
   */
  public void commitData() {
    // Get the old targetNamespace and default namespace.
    Attr attr = schema.getAttributeNodeNS(null, "targetNamespace");
    String oldTargetNS = attr == null ? null : attr.getValue();

    attr = schema.getAttributeNodeNS("http://www.w3.org/2000/xmlns/", "xmlns");
    String oldDefaultNS = attr == null ? null : attr.getValue();

    // Get the new targetNamespace and default namespace
    String text = targetNamespace.getText().trim();
    // Empty text becomes null, which later removes the attribute instead of writing an empty
    // value.
    String newTargetNS = text.length() == 0 ? null : text;

    text = defaultNamespace.getText().trim();
    String newDefaultNS = text.length() == 0 ? null : text;

    // Build a map of the new prefixes.
    HashMap prefixMap = new HashMap();
    int rowCount = prefixModel.getRowCount();

    for (int i = 0; i < rowCount; ++i) {
      String prefix = ((String)prefixModel.
        getValueAt(i, PREFIX_INDEX)).trim();
      String namespace = ((String)prefixModel.
        getValueAt(i, NAMESPACE_INDEX)).trim();

      if (prefix.trim().length() > 0 && namespace.trim().length() > 0) {
        prefixMap.put(namespace, prefix);
      }
    }

    boolean prefixChanged = false;

    // Track all significant nodes associated with the schema
    Stack stack = new Stack();
    stack.push(schema);

    // Go through all the nodes and update the prefix
    while (!stack.isEmpty()) {
      Node current = (Node)stack.pop();
      String namespace = current.getNamespaceURI();

      // Namespace declarations and xml: attributes keep their fixed prefixes and are not renamed.
      if ((namespace != null) &&
          !"http://www.w3.org/2000/xmlns/".equals(namespace) &&
          !"http://www.w3.org/XML/1998/namespace".equals(namespace)) {
        // The new prefix is null when no row maps this node's namespace, so such a node loses its
        // prefix. prefixChanged records whether any node was renamed.
        String prefix = (String)prefixMap.get(namespace);
        String oldPrefix = current.getPrefix();

        if (  ( (oldPrefix != null) && !oldPrefix.equals(prefix) ) ||
              ( (oldPrefix == null) && (prefix != null ) )
           ) {
          current.setPrefix(prefix);
          prefixChanged = true;
        }
      }

      // Add any children
      NodeList children = current.getChildNodes();

      // Only element children are pushed; text and other child nodes carry no prefix to update.
      for (int i = 0; i < children.getLength(); ++i) {
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
          stack.push(children.item(i));
        }
      }

      // Add any attributes
      NamedNodeMap attributes = current.getAttributes();

      // Attribute nodes get pushed too; for them getAttributes returns null, so they add nothing
      // further.
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength(); ++i) {
          stack.push(attributes.item(i));
        }
      }
    }

    // Second pass: visits the model's reference objects and rewrites the prefix inside each
    // reference attribute's value.
    TreeTraversal traversal = model.getSchemaTraversal();

    // The first loop emptied the stack, so it can be reused here.
    stack.push(schema);

    // Now update the references
    while (!stack.isEmpty()) {
      Object current = stack.pop();

      // A NamedReference carries the attribute that holds a QName-like value, such as
      // type="xs:string", together with the QName it resolved to.
      if (current instanceof NamedReference) {
        Attr refAttr = (Attr)((NamedReference)current).getNode();
        QName qname = ((NamedReference)current).getQName();

        if (refAttr != null) {
          String namespace = qname.getNamespaceURI();
          String prefix = null;

          // References that did not resolve are left exactly as written.
          if ("%unknown%".equals(namespace) || new QName("jdev", "not-found").equals(qname)) {
            continue;
          }
          else if ("".equals(namespace)) {
            // Under the old default namespace
            if (oldDefaultNS != null) {
              prefix = (String)prefixMap.get(oldDefaultNS);

              // If no prefix is found for the old default namespace
              // check if it is the old targetNamespace
              if (prefix == null &&
                  oldDefaultNS.equals(oldTargetNS)) {
                prefix = (String)prefixMap.get(newTargetNS);
              }
            }
            // There was no oldDefaultNS so there cannot be references
            // to it.
            else {
              // With no old default namespace there is nothing to remap, so the value is not
              // touched.
              continue;
            }
          }
          else {
            prefix = (String)prefixMap.get(namespace);
          }

          String value = refAttr.getValue();
          // Only a colon after the first character counts as a prefix separator. With prefix
          // "xsd", "xs:string" becomes "xsd:string"; with a null or empty prefix it becomes
          // "string".
          int colon = value.indexOf(':');
          String name = colon > 0 ? value.substring(colon + 1) : value;

          String newValue;

          if (prefix != null && prefix.length() > 0) {
            newValue = prefix + ':' + name;
          }
          else {
            newValue = name;
          }

          refAttr.setValue(newValue);
        }
      }
      else if (current instanceof Node) {
        // Each child is pushed along with its reference, if it has one. Siblings come from the
        // model's traversal rather than plain DOM sibling links.
        Node child = ((Node)current).getFirstChild();

        while (child != null) {
          Reference ref = model.getModelManager().getReference(child);
          if (ref != null) {
            stack.push(ref);
          }
          stack.push(child);

          child = traversal.getNextSibling(child);
        }
      }
    }

    // Set the target namespace
    if (newTargetNS == null) {
      schema.removeAttributeNS(null, "targetNamespace");
    }
    else {
      schema.setAttributeNS(null, "targetNamespace", newTargetNS);
    }

    // Set the default namespace
    if (newDefaultNS == null) {
      schema.removeAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns");
    }
    else {
      schema.setAttributeNS("http://www.w3.org/2000/xmlns/",
                            "xmlns",
                            newDefaultNS);
    }

    // Write out the prefix changes to the schema
    NamedNodeMap oldAttributes = schema.getAttributes();
    HashSet used = new HashSet();

    Iterator iterator = prefixMap.keySet().iterator();

    while(iterator.hasNext()) {
      String namespace = (String)iterator.next();
      String prefix = (String)prefixMap.get(namespace);
      // Every qualified name written here goes into used, and the removal loop keeps exactly
      // those.
      String qName = "xmlns:" + prefix;

      // An existing declaration is looked up by its prefix as the local name and updated in place.
      // Otherwise a new xmlns:prefix attribute is added.
      attr = (Attr)oldAttributes.getNamedItemNS("http://www.w3.org/2000/xmlns/", prefix);
      if (attr != null) {
        if (!namespace.equals(attr.getValue())) {
          attr.setValue(namespace);
        }
      }
      else {
        schema.setAttributeNS("http://www.w3.org/2000/xmlns/", qName, namespace);
      }

      used.add(qName);
    }

    // Remove any old prefixes
    for (int i = 0; i < oldAttributes.getLength(); ++i) {
      attr = (Attr)oldAttributes.item(i);

      // Only prefixed declarations are candidates; the default xmlns attribute is handled above.
      // For example, xmlns:old is removed when no row has the prefix "old".
      if ("http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI()) &&
          !"xmlns".equals(attr.getName()) &&
          !used.contains(attr.getName())) {

        schema.removeAttributeNode(attr);
        // The attribute map is live, so stay on the same index
        i--;
      }
    }

    // Re-attach the schema element to the document if any prefix changed
    if (prefixChanged) {
      Document document = schema.getOwnerDocument();

      document.removeChild(schema);
      document.appendChild(schema);
    }
  }

  /**
   * @return The component delegates should focus on first
   */
  public Component getInitialFocus() {
    // Focus starts in the target namespace field.
    return targetNamespace;
  }

  private void createUI() {
    // Layout: an intro label at the top, and a grid below it with the two namespace rows and the
    // prefix table, which takes the remaining space.
    setLayout(new BorderLayout(10, 10));

    JLabel label = new JLabel();
    label.setText(XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_LABEL));
    add(label, BorderLayout.NORTH);

    // Build the targetNamespace panel
    targetNamespace = new JTextField(20);
    JLabel targetNamespaceLabel = new JLabel(XmlSchemaArb.
      getString(XmlSchemaArb.TARGET_NAMESPACE));
    targetNamespaceLabel.setDisplayedMnemonic(XmlSchemaArb.
      getInteger(XmlSchemaArb.TARGET_NAMESPACE_MNEMONIC).intValue());

    targetNamespaceLabel.setLabelFor(targetNamespace);

    // Build the defaultNamespace panel
    defaultNamespace = new JTextField(20);
    JLabel defaultNamespaceLabel = new JLabel(XmlSchemaArb.
      getString(XmlSchemaArb.DEFAULT_NAMESPACE));
    defaultNamespaceLabel.setDisplayedMnemonic(XmlSchemaArb.
      getInteger(XmlSchemaArb.DEFAULT_NAMESPACE_MNEMONIC).intValue());
    defaultNamespaceLabel.setLabelFor(defaultNamespace);

    // Create the namespace defs table
    JPanel prefixPanel = new JPanel(new BorderLayout(0, 5));

    prefixTable = new JTable();
    prefixTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    String[] columns = {XmlSchemaArb.getString(XmlSchemaArb.PREFIX),
                         XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE)};
    prefixModel = new DefaultTableModel(columns, 0);
    prefixTable.setModel(prefixModel);
    prefixTable.getTableHeader().setReorderingAllowed(false);

    prefixTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    prefixTable.setColumnSelectionAllowed(false);
    // A zero preferred viewport keeps the row count from inflating the dialog; the table's height
    // comes from the grid weight given to prefixPanel.
    prefixTable.setPreferredScrollableViewportSize(new Dimension(0,0));
    prefixTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        removeButton.setEnabled(prefixTable.getSelectedRowCount() > 0);
      }
    });

    TableColumn column = prefixTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(15);

    column = prefixTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(200);

    JLabel prefixLabel = new JLabel(
      XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_PREFIXES));
    prefixLabel.setDisplayedMnemonic(XmlSchemaArb.
        getInteger(XmlSchemaArb.NAMESPACE_PREFIXES_MNEMONIC).intValue());
    prefixLabel.setLabelFor(prefixTable);

    prefixPanel.add("North", prefixLabel);

    JScrollPane prefixScroller = new JScrollPane(prefixTable);

    prefixPanel.add("Center", prefixScroller);

    ButtonBar buttons = new ButtonBar();
    JButton addButton = new JButton(
      XmlSchemaArb.getString(XmlSchemaArb.ADD_BUTTON_LABEL));
    addButton.setMnemonic(
      XmlSchemaArb.getInteger(XmlSchemaArb.ADD_BUTTON_MNEMONIC).intValue());

    removeButton = new JButton(
      XmlSchemaArb.getString(XmlSchemaArb.REMOVE_BUTTON_LABEL));
    removeButton.setMnemonic(XmlSchemaArb.
        getInteger(XmlSchemaArb.REMOVE_BUTTON_MNEMONIC).intValue());
    removeButton.setEnabled(false);

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeSelectedPrefixes();
      }
    });

    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addPrefix();
      }
    });

    buttons.add(addButton);
    buttons.add(removeButton);

    JPanel buttonPanel = new JPanel(new BorderLayout());
    buttonPanel.add("East", buttons);
    prefixPanel.add("South", buttonPanel);

    // Layout the panel
    JPanel panel = new JPanel();

    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    // A label uses RELATIVE and its field uses REMAINDER, which gives a two-column row with the
    // field stretching horizontally.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = new Insets(5, 0, 5, 12);

    layout.setConstraints(targetNamespaceLabel, gbc);
    panel.add(targetNamespaceLabel);

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.insets = new Insets(5, 0, 5, 0);
    layout.setConstraints(targetNamespace, gbc);
    panel.add(targetNamespace);

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.weightx = 0;
    gbc.insets = new Insets(0, 0, 5, 12);
    layout.setConstraints(defaultNamespaceLabel, gbc);
    panel.add(defaultNamespaceLabel);

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.insets = new Insets(0, 0, 5, 0);
    layout.setConstraints(defaultNamespace, gbc);
    panel.add(defaultNamespace);

    // The prefix panel spans the remaining rows and takes all of the extra vertical space (weighty
    // 1).
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1;
    gbc.insets = new Insets(10, 0, 0, 0);
    gbc.gridheight = GridBagConstraints.REMAINDER;

    layout.setConstraints(prefixPanel, gbc);
    panel.add(prefixPanel);

    add(panel, BorderLayout.CENTER);
  }

  private void loadData() {
    // Set the target/default namespace data
    targetNamespace.setText(schema.getAttributeNS(null, "targetNamespace"));
    defaultNamespace.setText(schema.getAttributeNS(
                                "http://www.w3.org/2000/xmlns/",
                                "xmlns"));


    NamedNodeMap attributes = schema.getAttributes();
    // One array is reused for every row; this is fine because DefaultTableModel.addRow copies the
    // array into a new row vector.
    Object[] data = new Object[2];

    for (int i = 0; i < attributes.getLength(); ++i) {
      Attr attr = (Attr)attributes.item(i);
      String name = attr.getName();

      // Only names with a colon become rows, so "xmlns:xs" gives the prefix "xs". The bare "xmlns"
      // attribute is shown in the default namespace field instead.
      if (name != null && name.startsWith("xmlns")) {
        int colon = name.indexOf(':');

        if (colon != -1) {
          String prefix = name.substring(colon + 1);
          String namespace = attr.getValue();

          data[PREFIX_INDEX] = prefix;
          data[NAMESPACE_INDEX] = namespace;

          prefixModel.addRow(data);
        }
      }
    }
  }

  private void removeSelectedPrefixes() {
    int[] rows = prefixTable.getSelectedRows();
    // Sorting and then deleting from the highest index keeps the lower indexes valid. For selected
    // rows 1 and 3, row 3 is removed first, then row 1.
    Arrays.sort(rows);

    // Delete from the bottom up so we don't impact the deletions
    for (int i = rows.length - 1; i >= 0; i--) {
      // Stop editing the prefix that will be removed
      if (prefixTable.getEditingRow() == rows[i]) {
        // A row being edited has its edit stopped before removal; otherwise the editor would stay
        // tied to an index that no longer holds that row.
        TableCellEditor editor = prefixTable.getCellEditor();

        if (editor != null) {
          editor.stopCellEditing();
        }
      }

      prefixModel.removeRow(rows[i]);
    }
  }

  private void addPrefix() {
    // Appends a blank row, selects it, scrolls it into view and starts editing its prefix cell.
    // validateData accepts the row if it is left fully blank.
    prefixModel.addRow(new String[]{"", ""});

    int newRow = prefixModel.getRowCount() - 1;
    prefixTable.setRowSelectionInterval(newRow, newRow);
    prefixTable.setColumnSelectionInterval(0, 0);

    Rectangle rect = prefixTable.getCellRect(newRow, 0, true);
    prefixTable.scrollRectToVisible(rect);

    // Edit the new row
    prefixTable.editCellAt(newRow, 0);
    Component c = prefixTable.getEditorComponent();

    if (c != null) {
      // The editor component is null if editing did not start, so focus is requested only when it
      // exists.
      c.requestFocus();
    }
  }
}

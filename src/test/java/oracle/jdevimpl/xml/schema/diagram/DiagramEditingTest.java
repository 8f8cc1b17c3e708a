/*
 * Drives editing of the schema design view through its own handlers: mouse presses and key presses
 * on the glass pane, in-place name, type and derivation editors, and model undo. open writes a
 * schema, opens its model, lays out the layout-editor panel at a fixed size and marks the diagram
 * focused, filling the three fields every test uses. press turns a box's center into panel
 * coordinates before dispatching, and key calls the glass pane's key listeners directly. onEdt
 * runs each body on the event thread and rethrows any failure on the test thread. The find helpers
 * look boxes up again after edits, since changes may rebuild them.
 */
package oracle.jdevimpl.xml.schema.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.model.NodeFactory;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** Edits through the design view's own handlers: glass pane events, in-place editors, undo. */
class DiagramEditingTest {
  @TempDir Path dir;
  private XmlModel model;
  private DiagramPanel panel;
  private Diagram diagram;

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  private void open(String body) throws Exception {
    Path file = dir.resolve("s.xsd");
    Files.writeString(file, "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:t='urn:t' "
        + "targetNamespace='urn:t'>" + body + "</xsd:schema>");
    model = ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
    JDevXmlContext context = (JDevXmlContext) model.getContext();
    panel = (DiagramPanel) ((ComponentXmlGui) context.getGui(XmlUsage.LAYOUT_EDITOR)).getComponent();
    // A fixed size gives every box bounds, which press needs to compute coordinates.
    panel.setSize(1000, 800);
    panel.doLayout();
    diagram = panel.getDiagram();
    diagram.setFocused(true);  // as when the glass pane gains focus
  }

  /**
   * Pre-order search returning the first box of the type; a null name matches any box, while a
   * given name is compared with the element's name attribute, so such boxes must be
   * DiagramSchemaComponent.
   */
  private static <T> T find(DiagramComponent c, Class<T> type, String name) {
    if (type.isInstance(c) && (name == null || name.equals(((DiagramSchemaComponent) c).getDomElement().getAttribute("name"))))
      return type.cast(c);
    for (int i = 0; i < c.getChildCount(); i++) {
      T found = find(c.getChild(i), type, name);
      if (found != null) return found;
    }
    return null;
  }

  private <T> T find(Class<T> type, String name) {
    // Validates the layout before the walk, as press does, so the search sees the diagram after
    // any pending layout.
    diagram.validateLayout();
    return find(diagram.getRootComponent().getParent().getParent(), type, name);
  }

  private void press(DiagramComponent c, int modifiers) {
    diagram.validateLayout();
    // Starts at the box's center and adds each offset from the box itself up to the top; a box 80
    // wide at x 10 inside a parent at x 100 gives 40 + 10 + 100 = 150, before the diagram's own
    // offset.
    int x = c.getWidth() / 2, y = c.getHeight() / 2;
    for (DiagramComponent p = c; p != null; p = p.getParent()) { x += p.getX(); y += p.getY(); }
    DiagramGlassPane pane = panel.getGlassPane();
    // The given modifiers are combined with the first button's down mask, as for a single
    // non-popup press.
    pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK,
        x + diagram.getX(), y + diagram.getY(), 1, false, MouseEvent.BUTTON1));
  }

  private void key(int code, int modifiers) {
    DiagramGlassPane pane = panel.getGlassPane();  // headless: no focus owner to dispatch to
    KeyEvent e = new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener l : pane.getKeyListeners()) l.keyPressed(e);
  }

  /**
   * Lets test bodies throw checked exceptions, which Runnable cannot.
   */
  interface Body { void run() throws Exception; }

  /** Runs on the event thread, as the program does (model listeners post work there). */
  private static void onEdt(Body body) throws Throwable {
    // The array lets the lambda hand its failure back, so an assertion error on the event thread
    // still fails the test.
    Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try { body.run(); } catch (Throwable e) { failure[0] = e; }
    });
    if (failure[0] != null) throw failure[0];
  }

  @Test
  void clickSelectsAndF2RenamesInOneUndoableStep() throws Throwable {
    onEdt(() -> {
      open("<xsd:element name='a' type='xsd:string'/><xsd:element name='b' type='xsd:int'/>");
      ElementDeclaration a = find(ElementDeclaration.class, "a"), b = find(ElementDeclaration.class, "b");
      Element element = a.getDomElement();
      press(a, 0);
      // Control-press adds b to the selection, making both selected with b active.
      press(b, InputEvent.CTRL_DOWN_MASK);
      assertEquals(java.util.List.of(element, b.getDomElement()), diagram.getView().getSelection().getSelectedNodes());
      key(KeyEvent.VK_UP, 0);  // b is active: the arrow moves to a alone
      assertEquals(java.util.List.of(element), diagram.getView().getSelection().getSelectedNodes());

      // F2 starts the favorite editor of the selected box, here a's name.
      key(KeyEvent.VK_F2, 0);
      EditableTextComponent name = a.getFavoriteEditor();
      ((JTextField) name.editor).setText("c");
      name.cancelEditing();  // Esc
      assertEquals("a", element.getAttribute("name"));
      key(KeyEvent.VK_F2, 0);
      ((JTextField) name.editor).setText("renamed");
      ((JTextField) name.editor).postActionEvent();  // Enter
      // Enter commits the new name to the DOM and the box shows it.
      assertEquals("renamed", element.getAttribute("name"));
      assertEquals("renamed", name.getText());
      model.undo();
      assertEquals("a", element.getAttribute("name"));
      // One undo restores the name and nothing is left to undo, so the rename was one step and the
      // cancelled edit added none.
      assertFalse(model.canUndo());
    });
  }

  @Test
  void typeEditorListsGlobalsAndBuiltInsAndSetsTheType() throws Throwable {
    onEdt(() -> {
      // a has no type yet, and the global simple type Code should be offered next to built-ins.
      open("<xsd:element name='a'/><xsd:simpleType name='Code'>"
          + "<xsd:restriction base='xsd:token'/></xsd:simpleType>");
      ElementDeclaration a = find(ElementDeclaration.class, "a");
      TypeEditor type = find(a, TypeEditor.class, null);
      // startEditing creates the combo box whose model holds the choices.
      type.startEditing();
      ComboBoxModel<?> items = ((JComboBox<?>) type.editor).getModel();
      java.util.List<Object> names = new java.util.ArrayList<>();
      for (int i = 0; i < items.getSize(); i++) names.add(items.getElementAt(i));
      assertTrue(names.contains("t:Code") && names.contains("xsd:int"), names.toString());
      ((JComboBox<?>) type.editor).setSelectedItem("t:Code");
      assertEquals("t:Code", a.getDomElement().getAttribute("type"));
      // The box is found again, since the edit may rebuild it, and its editor shows the new type.
      assertEquals("t:Code", find(find(ElementDeclaration.class, "a"), TypeEditor.class, null).getText());
    });
  }

  @Test
  void derivationExtendsWrapsTheTypeInAnAnonymousComplexType() throws Throwable {
    onEdt(() -> {
      open("<xsd:element name='a' type='xsd:string'/>");
      ElementDeclaration a = find(ElementDeclaration.class, "a");
      DerivationEditor derivation = find(a, DerivationEditor.class, null);
      derivation.startEditing();
      ((JComboBox<?>) derivation.editor).setSelectedItem("extends");
      Element element = a.getDomElement();
      assertFalse(element.hasAttribute("type"));
      // The wildcard namespace finds the extension whatever its prefix.
      Element extension = (Element) element.getElementsByTagNameNS("*", "extension").item(0);
      assertNotNull(extension);
      assertEquals("simpleContent", extension.getParentNode().getLocalName());
      assertEquals("xsd:string", extension.getAttribute("base"));
      // The rebuilt box reports extension as its derivation.
      assertEquals(DerivationEditor.DERIVATION_EXTENSION,
          find(find(ElementDeclaration.class, "a"), DerivationEditor.class, null).getValue());
    });
  }

  @Test
  void changingTheBaseOfAnExtendedElementKeepsItsContent() throws Throwable {
    onEdt(() -> {
      // a extends B and adds a sequence; C is the new base to pick.
      open("<xsd:complexType name='B'/><xsd:complexType name='C'/><xsd:element name='a'><xsd:complexType><xsd:complexContent>"
          + "<xsd:extension base='t:B'><xsd:sequence><xsd:element name='x'/></xsd:sequence></xsd:extension>"
          + "</xsd:complexContent></xsd:complexType></xsd:element>");
      TypeEditor type = find(find(ElementDeclaration.class, "a"), TypeEditor.class, null);
      type.startEditing();
      ((JComboBox<?>) type.editor).setSelectedItem("t:C");
      Element extension = (Element) model.getDocument().getElementsByTagNameNS("*", "extension").item(0);
      assertEquals("t:C", extension.getAttribute("base"));
      assertEquals(1, extension.getElementsByTagNameNS("*", "sequence").getLength());
    });
  }

  @Test
  void anAttributeNoLongerAReferenceTakesItsOwnType() throws Throwable {
    onEdt(() -> {
      open("<xsd:attribute name='g' type='xsd:string'/>"
          + "<xsd:complexType name='T'><xsd:attribute ref='t:g'/></xsd:complexType>");
      // Document order puts the global g first, so the second attribute is the reference inside T.
      Element local = (Element) model.getDocument().getElementsByTagNameNS("*", "attribute").item(1);
      java.util.List<AttributeDeclaration> found = new java.util.ArrayList<>();
      collect(find(ComplexTypeDefinition.class, "T"), found);
      AttributeDeclaration box = found.get(0);
      ((XmlGui) ((JDevXmlContext) model.getContext()).getGui(XmlUsage.LAYOUT_EDITOR)).setShown(true);  // edits reach it
      // One transaction turns the reference into a local attribute h with its own type.
      model.startTransaction("name");
      local.removeAttributeNS(null, "ref");
      local.setAttributeNS(null, "name", "h");
      local.setAttributeNS(null, "type", "xsd:string");
      model.commitTransaction();
      // The box found before the change is reused, and its type editor is looked up only now.
      TypeEditor type = find(box, TypeEditor.class, null);
      type.startEditing();
      ((JComboBox<?>) type.editor).setSelectedItem("xsd:int");
      assertEquals("xsd:int", local.getAttribute("type"));
      // The new type goes to the local attribute, while the global g it once referred to keeps
      // xsd:string.
      assertEquals("xsd:string", ((Element) local.getOwnerDocument().getElementsByTagNameNS("*", "attribute").item(0)).getAttribute("type"));
    });
  }

  @Test
  void restrictedAttributesShowOnceAndAGroupsOwnAttributesAreNotInherited() throws Throwable {
    onEdt(() -> {
      // R restricts B and redeclares k, and brings in g through the group G.
      open("<xsd:attributeGroup name='G'><xsd:attribute name='g'/></xsd:attributeGroup>"
          + "<xsd:complexType name='B'><xsd:attribute name='k' type='xsd:string'/></xsd:complexType>"
          + "<xsd:complexType name='R'><xsd:complexContent><xsd:restriction base='t:B'>"
          + "<xsd:attribute name='k' type='xsd:token'/><xsd:attributeGroup ref='t:G'/></xsd:restriction></xsd:complexContent>"
          + "</xsd:complexType>");
      ComplexTypeDefinition r = find(ComplexTypeDefinition.class, "R");
      java.util.List<AttributeDeclaration> found = new java.util.ArrayList<>();
      collect(r, found);
      // Two boxes, k once and g once, and neither is marked inherited.
      assertEquals(2, found.size(), found.toString());
      for (AttributeDeclaration d : found) assertFalse(d.isInherited(), d.getDomElement().getAttribute("name"));
    });
  }

  /**
   * Gathers attribute boxes depth first under a given box.
   */
  private static void collect(DiagramComponent c, java.util.List<AttributeDeclaration> found) {
    if (c instanceof AttributeDeclaration d) found.add(d);
    for (int i = 0; i < c.getChildCount(); i++) collect(c.getChild(i), found);
  }

  @Test
  void theExpanderAndShiftNumpadExpandAndCollapse() throws Throwable {
    onEdt(() -> {
      open("<xsd:complexType name='T'><xsd:sequence><xsd:element name='x' type='xsd:string'/></xsd:sequence>"
          + "</xsd:complexType>");
      ComplexTypeDefinition box = find(ComplexTypeDefinition.class, "T");
      // The expandable subtree is two levels above the type's box.
      Subtree tree = (Subtree) box.getParent().getParent();
      assertFalse(tree.isExpanded());
      Element x = (Element) model.getDocument().getElementsByTagNameNS("*", "element").item(0);
      IssueList issues = new IssueList();
      // An error on x's type attribute, without fixes.
      issues.add(new Issue(Severity.ERROR, "bad x", x.getAttributeNode("type"), null));
      // The issues reach the diagram while collapsed, before any box for x exists.
      diagram.handleXMLIssues(issues);
      // The expander is looked up among the boxes next to the type's box.
      press(find(box.getParent(), Expander.class, null), 0);
      assertTrue(tree.isExpanded());
      assertEquals("bad x", find(ElementDeclaration.class, "x").getLastError());  // built after the issues came
      // Selecting T gives the Shift+numpad keys a target.
      press(box, 0);
      // Shift with numpad minus collapses the selected subtree and Shift with numpad plus expands
      // it again.
      key(KeyEvent.VK_SUBTRACT, InputEvent.SHIFT_DOWN_MASK);
      assertFalse(tree.isExpanded());
      key(KeyEvent.VK_ADD, InputEvent.SHIFT_DOWN_MASK);
      assertTrue(tree.isExpanded());
    });
  }
}

/*
 * Checks when XmlSchemaEditorController enables two design-view actions. Code Assist is enabled
 * only while the model's issue list holds an issue carrying a fix for the selected box. Set Type
 * is offered for untyped attributes and enabled unless the box shows an element from an imported
 * file. The schema imports another file, so expanding element a, which refers to the imported p,
 * adds both a local attribute and an imported read-only one to the diagram.
 */
package oracle.jdevimpl.xml.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.NodeFactory;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.xml.schema.diagram.AttributeDeclaration;
import oracle.jdevimpl.xml.schema.diagram.Diagram;
import oracle.jdevimpl.xml.schema.diagram.DiagramComponent;
import oracle.jdevimpl.xml.schema.diagram.DiagramPanel;
import oracle.jdevimpl.xml.schema.diagram.DiagramSchemaComponent;
import oracle.jdevimpl.xml.schema.diagram.Subtree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class XmlSchemaEditorControllerTest {
  /**
   * Opening of a schema tag; each use appends its own attributes and the closing bracket.
   */
  private static final String XSD = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' ";
  @TempDir Path dir;

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  /**
   * Gathers attribute boxes depth first under a given box.
   */
  private static void collect(DiagramComponent c, List<AttributeDeclaration> found) {
    if (c instanceof AttributeDeclaration a) found.add(a);
    for (int i = 0; i < c.getChildCount(); i++) collect(c.getChild(i), found);
  }

  @Test
  void codeAssistFollowsFixesAndEditsAreOffOnImportedBoxes() throws Exception {
    // The imported file declares p with an untyped attribute k.
    Files.writeString(dir.resolve("i.xsd"), XSD + "targetNamespace='urn:i'><xsd:element name='p'><xsd:complexType>"
        + "<xsd:attribute name='k'/></xsd:complexType></xsd:element></xsd:schema>");
    Path file = dir.resolve("s.xsd");
    // No whitespace separates the children, so the import is the root's first child and element a
    // its last.
    Files.writeString(file, XSD + "xmlns:i='urn:i'><xsd:import namespace='urn:i' schemaLocation='i.xsd'/>"
        + "<xsd:element name='a'><xsd:complexType><xsd:sequence><xsd:element ref='i:p'/></xsd:sequence>"
        + "<xsd:attribute name='b'/></xsd:complexType></xsd:element></xsd:schema>");
    XmlSchemaNode node = (XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL());
    XmlModel model = node.getModel(null);
    XmlSchemaDesignGui gui = (XmlSchemaDesignGui) ((JDevXmlContext) model.getContext()).getGui(XmlUsage.LAYOUT_EDITOR);
    Diagram diagram = ((DiagramPanel) gui.getComponent()).getDiagram();
    Element a = (Element) model.getDocument().getDocumentElement().getLastChild();
    DiagramSchemaComponent box = (DiagramSchemaComponent) diagram.getDiagramComponentsForNode(a).get(0);
    // Expanding a builds its child boxes, including the referenced p with attribute k.
    Subtree.getParentSubtree(box).setExpanded(true);
    // An empty invokeAndWait returns only after events already queued have run, so that posted
    // list cannot later replace the one set below.
    SwingUtilities.invokeAndWait(() -> {}); // the index's own issue list is posted first
    XmlSchemaEditorController controller = new XmlSchemaEditorController();
    Context context = new Context(node, null);

    IdeAction assist = IdeAction.find(XmlSchemaEditorController.CODE_ASSIST_CMD_ID);
    diagram.getSelectionManager().select(box);
    IssueList issues = new IssueList();
    // An error on a's name attribute carrying one fix action that does nothing, enough to give the
    // selection a fix.
    issues.add(new Issue(Severity.ERROR, "bad", a.getAttributeNode("name"), List.of(new AbstractAction("Fix") {
      public void actionPerformed(ActionEvent e) {}
    })));
    model.setIssueList(issues);
    // update reports that it handled the action and enables it while the fix exists.
    assertTrue(controller.update(assist, context));
    assertTrue(assist.isEnabled());
    // With an empty issue list and the same selection, the action is disabled again.
    model.setIssueList(new IssueList());
    controller.update(assist, context);
    assertFalse(assist.isEnabled());

    // Set Type is offered for untyped attributes: b here, k of the imported p (read-only there)
    IdeAction setType = IdeAction.find(XmlSchemaEditorController.SET_TYPE_CMD_ID);
    // Expected to hold b and the imported k.
    List<AttributeDeclaration> attributes = new ArrayList<>();
    collect(Subtree.getParentSubtree(box), attributes);
    Set<Boolean> states = new HashSet<>();
    for (AttributeDeclaration attribute : attributes) {
      diagram.getSelectionManager().select(attribute);
      assertTrue(gui.getSchemaActions().contains(XmlSchemaEditorController.SET_TYPE_CMD_ID));
      controller.update(setType, context);
      // Enabled exactly when the attribute's element is not an external ProxyElement.
      assertEquals(!(attribute.getDomElement() instanceof ProxyElement p && p.isExternal()), setType.isEnabled());
      states.add(setType.isEnabled());
    }
    // Both states seen shows at least one local and one imported attribute were checked.
    assertEquals(Set.of(true, false), states);
  }
}

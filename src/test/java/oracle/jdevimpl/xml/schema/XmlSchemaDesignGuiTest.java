/*
 * Checks the schema design view built for an .xsd file: a box for each schema construct, no
 * diagram for a malformed schema, read-only targets behind references, and comment edits reaching
 * the design. designPanel writes the file, opens it through NodeFactory, takes the DiagramPanel of
 * the layout-editor GUI and lays it out at its preferred size so the boxes have bounds. collect
 * records the simple class name of every box depth first, and the tests check which kinds appear
 * before and after the tree is expanded.
 */
package oracle.jdevimpl.xml.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.model.NodeFactory;
import oracle.jdevimpl.xml.schema.diagram.Diagram;
import oracle.jdevimpl.xml.schema.diagram.DiagramComponent;
import oracle.jdevimpl.xml.schema.diagram.DiagramPanel;
import oracle.jdevimpl.xml.schema.diagram.TopLevelComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class XmlSchemaDesignGuiTest {
  @TempDir Path dir;

  /**
   * Runs once before all tests so findOrCreate with only a URL yields an XmlSchemaNode for .xsd
   * files, which the cast in designPanel relies on.
   */
  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  private DiagramPanel designPanel(String name, String text) throws Exception {
    Path file = dir.resolve(name);
    Files.writeString(file, text);
    XmlSchemaNode node = (XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL());
    JDevXmlContext context = (JDevXmlContext) node.getModel(null).getContext();
    DiagramPanel panel = (DiagramPanel) ((XmlSchemaDesignGui) context.getGui(XmlUsage.LAYOUT_EDITOR)).getComponent();
    // A panel with zero size would lay out nothing, so it is sized to its preferred size first.
    panel.setSize(panel.getPreferredSize());
    panel.doLayout();
    return panel;
  }

  /**
   * Pre-order walk; names may repeat, and the tests only check whether a name is present.
   */
  private static void collect(DiagramComponent c, List<String> names) {
    names.add(c.getClass().getSimpleName());
    for (int i = 0; i < c.getChildCount(); i++) collect(c.getChild(i), names);
  }

  /**
   * Binds t to the target namespace urn:t, so references such as t:Base resolve within the same
   * schema.
   */
  private static String schema(String body) {
    return "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:t='urn:t' targetNamespace='urn:t'>"
        + body + "</xsd:schema>";
  }

  @Test
  void buildsABoxForEachConstruct() throws Exception {
    // The imported file has its own namespace urn:o; the included file shares urn:t, as an include
    // needs.
    Files.writeString(dir.resolve("other.xsd"), "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' "
        + "targetNamespace='urn:o'><xsd:element name='o' type='xsd:string'/></xsd:schema>");
    Files.writeString(dir.resolve("inc.xsd"), schema("<xsd:complexType name='I'/>"));
    DiagramPanel panel = designPanel("a.xsd", schema("<xsd:import namespace='urn:o' schemaLocation='other.xsd'/>"
        + "<xsd:include schemaLocation='inc.xsd'/>"
        + "<xsd:element name='purchase'><xsd:complexType><xsd:sequence><xsd:element name='item' type='xsd:string'/>"
        + "<xsd:choice><xsd:element name='a' type='t:Base'/><xsd:any/></xsd:choice></xsd:sequence>"
        + "<xsd:attribute name='id' type='xsd:int'/><xsd:anyAttribute/></xsd:complexType></xsd:element>"
        + "<xsd:complexType name='Base'><xsd:sequence><xsd:element name='x' type='xsd:string'/></xsd:sequence></xsd:complexType>"
        + "<xsd:complexType name='Derived'><xsd:complexContent><xsd:extension base='t:Base'/></xsd:complexContent></xsd:complexType>"
        + "<xsd:simpleType name='Color'><xsd:restriction base='xsd:string'><xsd:enumeration value='red'/></xsd:restriction></xsd:simpleType>"
        + "<xsd:simpleType name='Ints'><xsd:list itemType='xsd:int'/></xsd:simpleType>"
        + "<xsd:simpleType name='Mixed'><xsd:union memberTypes='xsd:int xsd:boolean'/></xsd:simpleType>"
        + "<xsd:group name='G'><xsd:sequence><xsd:element name='g' type='xsd:string'/></xsd:sequence></xsd:group>"
        + "<xsd:attributeGroup name='AG'><xsd:attribute name='ag' type='xsd:string'/></xsd:attributeGroup>"));
    Diagram diagram = panel.getDiagram();
    List<String> oneLevel = new ArrayList<>();
    // The walk starts two levels above the root component, so it covers the containers above the
    // root and every box they hold.
    collect(diagram.getRootComponent().getParent().getParent(), oneLevel);
    for (String box : new String[] {"SchemaRootComponent", "Import", "Include", "ElementDeclaration", "AttributeDeclaration",
        "AnyAttribute", "ComplexTypeDefinition", "SimpleTypeDefinition", "Facet", "NamedModelGroup", "AttributeGroup"})
      assertTrue(oneLevel.contains(box), box + " in " + oneLevel);

    ((TopLevelComponent) diagram.getRootComponent().getParent()).getTree().handleExpandAll();
    // Painting the expanded diagram on an offscreen image makes painting errors fail the test; the
    // extra pixel keeps the image size positive even for an empty diagram.
    diagram.paint(new BufferedImage(diagram.getWidth() + 1, diagram.getHeight() + 1, BufferedImage.TYPE_INT_RGB).getGraphics());
    List<String> all = new ArrayList<>();
    collect(diagram.getRootComponent().getParent().getParent(), all);
    // These boxes exist only after the tree is expanded.
    for (String box : new String[] {"IconicModelGroup", "AnyModelGroup", "List", "Union", "ReferenceSubtree"})
      assertTrue(all.contains(box), box + " in " + all);
  }

  @Test
  void aMalformedSchemaHasNoDiagram() throws Exception {
    // The unclosed element makes the schema unparsable, so no root component is built.
    assertNull(designPanel("bad.xsd", "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'><xsd:element")
        .getDiagram().getRootComponent());
  }

  @Test
  void aReferenceLeadsToItsReadOnlyTargetOrToNoChildWhenUnresolved() throws Exception {
    Files.writeString(dir.resolve("inc.xsd"), schema("<xsd:complexType name='I'/>"));
    Diagram diagram = designPanel("r.xsd", schema("<xsd:include schemaLocation='inc.xsd'/>"
        + "<xsd:element name='a' type='t:I'/><xsd:element name='b' type='t:Missing'/>")).getDiagram();
    // The view's traversal, unlike the plain DOM, gives a referencing element a child standing for
    // its target.
    TreeTraversal traversal = diagram.getView().getTreeTraversal();
    NodeList elements = diagram.getModel().getDocument().getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "element");
    // The first traversal child of a leads to the included content; its first child is an element
    // from inc.xsd.
    Element included = (Element) traversal.getFirstChild(elements.item(0)).getFirstChild();
    // Renaming that element throws, so content reached through a reference cannot be edited.
    assertThrows(DOMException.class, () -> included.getAttributeNodeNS(null, "name").setValue("J"));
    // The unresolved reference of b yields a child with no content.
    assertEquals(0, traversal.getFirstChild(elements.item(1)).getChildNodes().getLength());
  }

  @Test
  void editingACommentReachesTheDesign() throws Exception {
    XmlModel model = designPanel("c.xsd", schema("<xsd:element name='a' type='xsd:string'><!--x--></xsd:element>"))
        .getDiagram().getModel();
    ((XmlGui) ((JDevXmlContext) model.getContext()).getGui(XmlUsage.LAYOUT_EDITOR)).setShown(true);
    // The edit runs inside a transaction so the commit sends one change notification; the check is
    // only that the commit does not throw.
    model.startTransaction("comment");
    ((Comment) model.getDocument().getDocumentElement().getFirstChild().getFirstChild()).setData("y");
    model.commitTransaction();  // the change root is the comment
  }
}

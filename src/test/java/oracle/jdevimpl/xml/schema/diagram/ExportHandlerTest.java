/*
 * Checks that ExportHandler.publishDiagram writes the schema design diagram as a PNG or SVG image
 * of the right size. Each test writes a small schema to the shared temp folder, opens it through
 * NodeFactory and takes the diagram from the layout editor's DiagramPanel. publish steers the
 * headless save dialog to a chosen file through a system property, or leaves it unset so the
 * handler's default name is used. Each image is then read back and compared with the preferred
 * size of the diagram or of one subtree.
 */
package oracle.jdevimpl.xml.schema.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.model.NodeFactory;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class ExportHandlerTest {
  @TempDir static Path dir;

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  /** The design view's diagram of a.b.xsd, built as the host builds the Design tab. */
  private static Diagram diagram() throws Exception {
    Path file = dir.resolve("a.b.xsd");
    // The global element order has a child id and a required attribute date; a second global
    // element, note, makes the whole diagram taller than order's subtree, which the last check of
    // the PNG test relies on.
    Files.writeString(file, "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'><xsd:element name='order'>"
        + "<xsd:complexType><xsd:sequence><xsd:element name='id' type='xsd:string'/></xsd:sequence>"
        + "<xsd:attribute name='date' type='xsd:date' use='required'/></xsd:complexType>"
        + "</xsd:element><xsd:element name='note' type='xsd:string'/></xsd:schema>");
    XmlModel model = ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
    ComponentXmlGui gui = (ComponentXmlGui) ((JDevXmlContext) model.getContext()).getGui(XmlUsage.LAYOUT_EDITOR);
    return ((DiagramPanel) gui.getComponent()).getDiagram();
  }

  /** Publishes through the save dialog, which (headless) approves the given file, or else its default one. */
  private static void publish(Diagram diagram, DiagramComponent component, String file) {
    // Set only when a name is given; otherwise the dialog approves the handler's own default file.
    if (file != null) System.setProperty("ide.urlchooser.selection", dir.resolve(file).toString());
    try {
      assertTrue(new ExportHandler(diagram).publishDiagram(component));
    } finally {
      // Cleared in finally so that a later call with a null name does not reuse the previous
      // selection, even if the assertion failed.
      System.clearProperty("ide.urlchooser.selection");
    }
  }

  @Test
  void pngOfWholeDiagramAndOfSubtree() throws Exception {
    Diagram diagram = diagram();
    publish(diagram, null, "whole.png");
    BufferedImage image = ImageIO.read(dir.resolve("whole.png").toFile());
    assertEquals(diagram.getPreferredSize(), new Dimension(image.getWidth(), image.getHeight()));
    // The mask drops the alpha byte, so only the colour of the bottom-right pixel is compared: the
    // background must be painted white.
    assertEquals(0xFFFFFF, image.getRGB(image.getWidth() - 1, image.getHeight() - 1) & 0xFFFFFF);

    // The schema string has no whitespace between tags, so the first child of the schema element
    // is the order element and not a text node.
    Element order = (Element) diagram.getModel().getDocument().getDocumentElement().getFirstChild();
    DiagramComponent box = (DiagramComponent) diagram.getDiagramComponentsForNode(order).get(0);
    // The expected default name keeps the whole base a.b and only drops the last extension before
    // appending _order.
    publish(diagram, box, null); // the default name: a.b_order.png
    BufferedImage subtree = ImageIO.read(dir.resolve("a.b_order.png").toFile());
    Subtree tree = Subtree.getParentSubtree(box);
    assertEquals(new Dimension(tree.getPreferredWidth(), tree.getPreferredHeight()),
                 new Dimension(subtree.getWidth(), subtree.getHeight()));
    // The subtree image leaves out the note element, so it must be shorter than the whole diagram.
    assertTrue(subtree.getHeight() < image.getHeight());
  }

  @Test
  void svgOfWholeDiagram() throws Exception {
    Diagram diagram = diagram();
    publish(diagram, null, "whole.svg"); // the use icon of date goes in as a PNG (Batik's writer: batik-codec)
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); // Batik names SVG 1.0's DTD: not read
    // This is the parser feature that stops the DTD named in the SVG from being loaded at all.
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Element svg = factory.newDocumentBuilder().parse(dir.resolve("whole.svg").toFile()).getDocumentElement();
    assertEquals("svg", svg.getTagName());
    // The width attribute must be the plain integer width, with no unit.
    assertEquals(String.valueOf(diagram.getPreferredSize().width), svg.getAttribute("width"));
    // At least one label must be written as an SVG text element.
    assertTrue(svg.getElementsByTagName("text").getLength() > 0);
  }
}

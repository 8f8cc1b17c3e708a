/*
 * Drives the schema's namespace and annotation panels without showing them. model builds a
 * one-file schema from a body string, with target namespace urn:t bound to prefix t. find walks a
 * panel's Swing component tree to reach its table or text area. Edits made through those
 * components are committed inside a model transaction, and the tests then inspect the DOM. The
 * tests cover renaming the target prefix in every reference, keeping unknown prefixes, refusing a
 * duplicate prefix and storing multi-line documentation.
 */
package oracle.jdevimpl.xml.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.xml.XMLConstants;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.ide.model.NodeFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class NamespaceAnnotationPanelTest {
  private static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;
  @TempDir Path dir;

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  private XmlSchemaModel model(String body) throws Exception {
    Path file = dir.resolve("s.xsd");
    Files.writeString(file, "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:t='urn:t' targetNamespace='urn:t' "
        + "elementFormDefault='qualified'>" + body + "</xsd:schema>");
    // Each test writes s.xsd into its own temporary directory, so the models of different tests do
    // not share a file.
    return (XmlSchemaModel) ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
  }

  private static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      // A matching component is returned before its own children are searched. Containers are
      // searched depth-first in child order, and null is returned when nothing matches.
      T found = type.isInstance(k) ? type.cast(k) : k instanceof Container kc ? find(kc, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  @Test
  void newTargetPrefixRewritesNestedReferences() throws Exception {
    // The references sit at several depths: a base inside an anonymous type inside a local
    // element, an attribute type inside an extension, and a ref inside a nested sequence.
    XmlSchemaModel model = model("<xsd:complexType name='Base'><xsd:sequence><xsd:element name='a' type='xsd:string'/>"
        + "</xsd:sequence></xsd:complexType><xsd:simpleType name='Code'><xsd:restriction base='xsd:NMTOKEN'/></xsd:simpleType>"
        + "<xsd:complexType name='Derived'><xsd:complexContent><xsd:extension base='t:Base'><xsd:sequence>"
        + "<xsd:element name='b'><xsd:complexType><xsd:complexContent><xsd:extension base='t:Base'/></xsd:complexContent>"
        + "</xsd:complexType></xsd:element></xsd:sequence><xsd:attribute name='n' type='t:Code'/></xsd:extension>"
        + "</xsd:complexContent></xsd:complexType><xsd:element name='item' type='t:Derived'/><xsd:element name='list'>"
        + "<xsd:complexType><xsd:sequence><xsd:element ref='t:item' maxOccurs='unbounded'/></xsd:sequence></xsd:complexType>"
        + "</xsd:element>");
    Element schema = model.getDocument().getDocumentElement();
    NamespacePanel panel = new NamespacePanel(model, schema);
    JTable table = find(panel, JTable.class);
    for (int row = 0; row < table.getRowCount(); row++)
      if ("t".equals(table.getValueAt(row, 0))) table.setValueAt("u", row, 0);
    assertTrue(panel.validateData());
    model.startTransaction("ns");
    panel.commitData();
    model.commitTransaction();

    assertEquals("urn:t", schema.getAttribute("xmlns:u"));
    // The old declaration is removed, not kept beside the new one.
    assertFalse(schema.hasAttribute("xmlns:t"));
    List<String> refs = new ArrayList<>();
    NodeList all = schema.getElementsByTagNameNS(XSD, "*");
    for (int i = 0; i < all.getLength(); i++)
      for (String name : new String[] {"ref", "type", "base"})
        if (((Element) all.item(i)).hasAttribute(name)) refs.add(((Element) all.item(i)).getAttribute(name));
    // The reference values are listed in document order: the built-in xsd: prefixes stay, and
    // every t: has become u:.
    assertEquals(List.of("xsd:string", "xsd:NMTOKEN", "u:Base", "u:Base", "u:Code", "u:Derived", "u:item"), refs);
    // Validating an instance against the rewritten DOM confirms that the new prefix resolves in
    // every reference.
    SchemaFactory.newInstance(XSD).newSchema(new DOMSource(model.getDocument())).newValidator().validate(new StreamSource(
        new StringReader("<list xmlns='urn:t'><item n='x'><a>1</a><b><a>2</a></b></item></list>")));
  }

  @Test
  void undeclaredPrefixIsKept() throws Exception {
    // No namespace is bound to q in this schema.
    XmlSchemaModel model = model("<xsd:element name='bad' type='q:Missing'/>");
    Element schema = model.getDocument().getDocumentElement();
    model.startTransaction("ns");
    // Committing an unchanged panel must leave the unresolvable q:Missing as written.
    new NamespacePanel(model, schema).commitData();
    model.commitTransaction();
    // getFirstChild is the element here because the body is written with no whitespace before it.
    assertEquals("q:Missing", ((Element) schema.getFirstChild()).getAttribute("type"));
  }

  @Test
  void duplicatePrefixIsRefused() throws Exception {
    XmlSchemaModel model = model("");
    NamespacePanel panel = new NamespacePanel(model, model.getDocument().getDocumentElement());
    // The unchanged panel validates; the row added below, which reuses prefix t for another URI,
    // is what makes validation fail.
    assertTrue(panel.validateData());
    ((DefaultTableModel) find(panel, JTable.class).getModel()).addRow(new Object[] {"t", "urn:other"});
    // the refusal shows the panel's message dialog, which a headless run cannot open
    assertThrows(HeadlessException.class, panel::validateData);
  }

  @Test
  void annotationKeepsSeveralLines() throws Exception {
    XmlSchemaModel model = model("<xsd:element name='e'><xsd:annotation/></xsd:element>");
    Element annotation = (Element) model.getDocument().getElementsByTagNameNS(XSD, "annotation").item(0);
    // The second, longer text replaces the first. This checks that a save neither adds a second
    // documentation element nor loses line breaks.
    for (String text : new String[] {"one\ntwo", "three\nfour\nfive"}) {
      AnnotationPanel panel = new AnnotationPanel(model, annotation);
      JTextArea area = find(panel, JTextArea.class);
      area.setText(text);
      model.startTransaction("annotation");
      // Disposing with true saves the text area into the annotation, and a fresh panel then reads
      // it back for the check.
      panel.dispose(true);
      model.commitTransaction();
      assertEquals(text, find(new AnnotationPanel(model, annotation), JTextArea.class).getText());
    }
    NodeList docs = annotation.getElementsByTagNameNS(XSD, "documentation");
    // After two saves there is still a single documentation child, and it holds only the last
    // text.
    assertEquals(1, docs.getLength());
    assertEquals("three\nfour\nfive", docs.item(0).getTextContent());
  }
}

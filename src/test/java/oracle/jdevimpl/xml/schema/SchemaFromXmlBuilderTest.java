/*
 * Builds an XML Schema from a sample XML instance with SchemaFromXmlBuilder and checks the result:
 * inferred simple types, occurrence and use attributes, target namespace and prefix options,
 * enumerations, and the error raised for a malformed instance. The build helper writes the
 * instance to a temporary folder, configures the options and builds into an XmlSchemaNode's model.
 * It then saves the schema, validates the instance against the saved file with the JDK's
 * SchemaFactory, and reparses it with a namespace-aware DOM parser. The tests then read plain
 * attributes through decl, which finds the first schema-namespace element with a given name.
 */
package oracle.jdevimpl.xml.schema;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.xml.parser.v2.XMLParseException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SchemaFromXmlBuilderTest {
  /**
   * Schema namespace URI, so declarations are found by namespace whatever prefix the builder
   * writes.
   */
  private static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;
  /**
   * JUnit gives each test a fresh folder, so order.xml and order.xsd never carry over between
   * tests.
   */
  @TempDir Path dir;

  /**
   * Two item elements make item repeat, and only the first item has note and gift, so those should
   * come out optional; qty values 2 and 10 and sku values A1 and B2 give two enumeration
   * candidates each.
   */
  private static final String ORDER =
      "<order xmlns='urn:shop' id='7'>\n"
    + " <date>2024-05-01</date><paid>true</paid>\n"
    + " <item sku='A1' gift='false'><qty>2</qty><price>9.50</price><note>blue</note></item>\n"
    + " <item sku='B2'><qty>10</qty><price>3</price></item>\n"
    + " <created>2024-05-01T10:00:00Z</created>\n"
    + "</order>";

  /** Builds as SchemaFromXmlModel.buildFile does, checks that the schema validates the instance, returns it. */
  private Document build(String xml, boolean enums, String tns, String prefix) throws Exception {
    // The instance is written now; order.xsd is only a target path and does not exist until save.
    Path src = Files.writeString(dir.resolve("order.xml"), xml), xsd = dir.resolve("order.xsd");
    SchemaFromXMLOptions o = new SchemaFromXMLOptions();
    o.setEnumEnabled(enums);
    o.setTargetNS(tns);
    o.setPrefix(prefix);
    XmlSchemaNode n = (XmlSchemaNode)NodeFactory.findOrCreate(XmlSchemaNode.class, xsd.toUri().toURL());
    n.getModel(null); // an empty model already loaded, as for a new node: it gets the schema too
    // build must report success; a false return fails here before anything is saved.
    assertTrue(new SchemaFromXmlBuilder(xsd.toUri().toURL(), src.toUri().toURL(), o).build(n));
    // The model's root being a schema element shows the built schema replaced the empty model
    // loaded above.
    assertEquals("schema", n.getModel(null).getDocument().getDocumentElement().getLocalName());
    // The file must be on disk before SchemaFactory reads it on the next line.
    n.save();
    // validate throws if the instance does not conform, so the inferred schema must accept its own
    // source.
    SchemaFactory.newDefaultInstance().newSchema(xsd.toFile()).newValidator().validate(new StreamSource(src.toFile()));
    DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
    // Without namespace awareness getElementsByTagNameNS and getLocalName would not match schema
    // elements.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(xsd.toFile());
  }

  /** The declaration called name. */
  private static Element decl(Document d, String name) {
    // The wildcard matches every schema element in document order, so the first declaration with
    // the name wins; if none matches null is returned and the three-argument form below throws.
    NodeList l = d.getElementsByTagNameNS(XSD, "*");
    for (int i = 0; i < l.getLength(); i++) {
      if (name.equals(((Element)l.item(i)).getAttribute("name"))) return (Element)l.item(i);
    }
    return null;
  }

  private static String decl(Document d, String name, String attr) {
    // getAttribute yields an empty string for an absent attribute, which the tests use to assert
    // that a default applies.
    return decl(d, name).getAttribute(attr);
  }

  @Test
  void infersTypesAndOccurrences() throws Exception {
    // Dropping the namespace declaration makes the instance unqualified, matching the empty target
    // namespace and prefix.
    Document d = build(ORDER.replace(" xmlns='urn:shop'", ""), false, "", "");
    assertEquals("unbounded", decl(d, "item", "maxOccurs"));
    // Empty means minOccurs is absent, so item keeps the default of one.
    assertEquals("", decl(d, "item", "minOccurs"));
    assertEquals("0", decl(d, "note", "minOccurs"));
    assertEquals("", decl(d, "note", "maxOccurs"));
    String[][] types = {{"qty", "integer"}, {"price", "decimal"}, {"paid", "boolean"}, {"date", "date"},
                        {"created", "dateTime"}, {"note", "string"}, {"sku", "string"}, {"gift", "boolean"}, {"id", "integer"}};
    // The third argument names the declaration in the failure message.
    for (String[] t : types) assertEquals("xsd:" + t[1], decl(d, t[0], "type"), t[0]);
    assertEquals("required", decl(d, "sku", "use"));
    // gift appears on one item only, so it gets no use attribute and stays optional.
    assertEquals("", decl(d, "gift", "use"));
    assertFalse(d.getDocumentElement().hasAttribute("targetNamespace"));
  }

  @Test
  void targetNamespacePrefixAndEnumerations() throws Exception {
    // Enumerations on, with target namespace urn:shop bound to prefix s.
    Document d = build(ORDER, true, "urn:shop", "s");
    Element schema = d.getDocumentElement();
    assertEquals("urn:shop", schema.getAttribute("targetNamespace"));
    assertEquals("urn:shop", schema.getAttribute("xmlns:s"));
    assertEquals("qualified", schema.getAttribute("elementFormDefault"));
    NodeList qty = decl(d, "qty").getElementsByTagNameNS(XSD, "enumeration");
    // The enumerations sit in a restriction whose base is the inferred type; the second value is
    // 10, so values follow their order in the instance, 2 then 10.
    assertEquals("xsd:integer", ((Element)qty.item(0).getParentNode()).getAttribute("base"));
    assertEquals("10", ((Element)qty.item(1)).getAttribute("value"));
    assertEquals(2, decl(d, "sku").getElementsByTagNameNS(XSD, "enumeration").getLength());
  }

  @Test
  void malformedInstanceGivesPositionAndNoFile() throws Exception {
    // b is never closed, so the mismatched end tag is on the second line.
    Path src = Files.writeString(dir.resolve("bad.xml"), "<a>\n  <b></a>"), xsd = dir.resolve("bad.xsd");
    Node n = NodeFactory.findOrCreate(XmlSchemaNode.class, xsd.toUri().toURL());
    XMLParseException e = assertThrows(XMLParseException.class, () ->
        new SchemaFromXmlBuilder(xsd.toUri().toURL(), src.toUri().toURL(), new SchemaFromXMLOptions()).build(n));
    assertEquals(2, e.getLineNumber());
    assertTrue(e.getColumnNumber() > 0);
    // Reverting drops the unsaved node; the missing file shows a failed build writes nothing.
    n.revert();
    assertFalse(Files.exists(xsd));
  }
}
